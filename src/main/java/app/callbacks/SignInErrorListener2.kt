/*
 * Volley error handler for sign-in. It turns the error into a message and logs a signin_error
 * analytics event carrying that message. It then clears the identity provider, hides loading,
 * re-enables the sign-in button so the user can retry, and shows the message in an error dialog.
 */
package app.callbacks

import app.util.AppExtensions.setViewEnabled
import app.util.AppExtensions
import analytics.core.AnalyticsEvent
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.SignInScreen

class SignInErrorListener2(private val screen: SignInScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        val errorMessage: String = AppExtensions.getErrorMessage(error)
        val viewModel = screen.analytics
        viewModel.analytics.notifyEventWithParams(
            AnalyticsEvent.RequestResult("signin_error"),
            mapOf("error_message" to errorMessage)
        )
        screen.analytics.clearIdentityProvider()
        screen.hideLoading()
        screen.signInButton.setViewEnabled(true)
        AppExtensions.showErrorDialog(screen, errorMessage, null)
    }
}
