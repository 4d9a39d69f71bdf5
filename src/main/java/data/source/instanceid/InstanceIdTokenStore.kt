package data.source.instanceid

import android.app.Activity
import app.permission.location.LocationPermissionHandler
import app.util.AppExtensions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The device's installation id and push token, and whether that token has reached the server.
 * Ids come from Firebase; the token and the sent flag are kept in the app preferences.
 */
class InstanceIdTokenStore : LocationPermissionHandler {

    override fun requestPermission(activity: Activity?, onPermissionGranted: (String) -> Unit) {
        FirebaseInstallations.getInstance().id.addOnSuccessListener { onPermissionGranted(it) }
    }

    override fun requestLocationUpdates(activity: Activity?, onLocationUpdate: (String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { onLocationUpdate(it) }
    }

    override fun isPermissionGranted(): Boolean = AppExtensions.getPreference("instanceIdTokenSent", false)

    override fun setToken(token: String) = AppExtensions.setPreference("instanceIdToken", token)

    override fun setTrackingEnabled(isEnabled: Boolean) = AppExtensions.setPreference("instanceIdTokenSent", isEnabled)
}
