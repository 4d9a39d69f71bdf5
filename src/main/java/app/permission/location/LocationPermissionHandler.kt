/*
 * Contract for asking for location permission and location updates from an Activity that may be
 * null. Results are reported as strings through callbacks, and a token and a tracking switch can
 * also be set.
 */
package app.permission.location

import android.app.Activity

interface LocationPermissionHandler {
    fun requestPermission(
        activity: Activity?,
        onPermissionGranted: (String) -> Unit,
    )

    fun requestLocationUpdates(
        activity: Activity?,
        onLocationUpdate: (String) -> Unit,
    )

    fun isPermissionGranted(): Boolean

    fun setToken(token: String)

    fun setTrackingEnabled(isEnabled: Boolean)
}
