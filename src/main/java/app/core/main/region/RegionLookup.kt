package app.core.main.region

import app.location.geo.LocationResolver

/** Resolves the user's region from a location. */
class RegionLookup(private val resolver: LocationResolver) {
    suspend fun updateRegion(latitude: Double, longitude: Double) = resolver.resolve(latitude, longitude)
}
