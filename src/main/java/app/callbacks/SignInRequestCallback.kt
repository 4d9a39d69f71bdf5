/*
 * Handles the result of a sign-in request started by SignInTokenLambda, reading the screen and
 * provider from that lambda's flowState. On success it re-enables the UI, reports the account id
 * and login events to analytics, turns on tracking, and then either requests location or shows a
 * popup asking for location permission.
 */
package app.callbacks

import app.util.AppExtensions.setViewEnabled
import app.util.AppExtensions
import analytics.core.AnalyticsEvent
import app.notification.UserSession
import app.ui.isLocationPermissionGranted
import app.net.callbacks.ResultCallback
import com.android.volley.VolleyError
import com.miroza.ptandroid.R
import com.miroza.ptandroid.presentation.user.location.ShowAllowLocationPopup
import org.json.JSONObject

class SignInRequestCallback(private val owner: SignInTokenLambda) : ResultCallback {
    override fun onSuccess(result: JSONObject) {
        val screen = owner.flowState.screen
        val provider = owner.flowState.provider

        with(screen) {
            hideLoading()
            signInButton.setViewEnabled(true)
            analytics.analytics.apply {
                // The user object is taken from the response, and its accountId becomes the
                // analytics user id before the success event is sent.
                val user = UserSession.extractUser(result)
                notifyUserId(AppExtensions.JSONString(user, "accountId"))
                notifyEvent(AnalyticsEvent.RequestResult("signin_success"))
            }
            analytics.trackLogin(provider)

            accountManagerLazy.value.setTrackingEnabled(true)
            // Location is requested only when permission is already granted; otherwise the popup
            // is anchored to the background view.
            if (isLocationPermissionGranted()) {
                requestLocation()
            } else {
                ShowAllowLocationPopup(lifecycle).showPopup(findViewById(R.id.background), this, this)
            }

        }
    }

    override fun onFailure(error: String?) {
        val screen = owner.flowState.screen
        // Wraps the failure message in a VolleyError so that the Volley-style error listener can
        // handle it.
        SignInErrorListener2(screen).onErrorResponse(VolleyError(error))
    }

}
