/*
 * Looks up the state containing a coordinate through the reverse geocoder and stores that state's
 * name in the user session.
 */
package app.geofence.update

import app.infrastructure.geocoding.ReverseGeocoder
import app.location.geo.LocationResolver
import app.notification.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppUserStateUpdater(
    private val reverseGeocoder: ReverseGeocoder,
) : LocationResolver {

    override suspend fun resolve(latitude: Double, longitude: Double) {
        val locationState = reverseGeocoder
            .geocode(latitude, longitude)
            ?.locationState
        withContext(Dispatchers.Main) {
            // When geocode returns null, orEmpty turns the name into an empty string, so setState
            // is called even when no state matches; the call runs on the main dispatcher.
            UserSession.Instance.setState(locationState.orEmpty())
        }
    }

}
