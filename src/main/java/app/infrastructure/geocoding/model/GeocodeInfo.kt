package app.infrastructure.geocoding.model

import com.miroza.data.model.location.LocationCoordinates

/**
 * locationState holds the feature's "name" property, not its "postal" code.
 */
data class GeocodeInfo(
    val locationState: String,
    val locationCoordinates: LocationCoordinates,
)
