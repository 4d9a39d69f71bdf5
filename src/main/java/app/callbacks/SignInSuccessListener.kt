/*
 * Handles a password-reset response on the sign-in screen. After the loading indicator is hidden,
 * a successful response logs an analytics event and opens a non-cancelable confirmation dialog;
 * any other response shows the server's error text.
 */
package app.callbacks

import app.util.AppExtensions
import analytics.core.AnalyticsEvent
import app.notification.RequestManager as ApiManager
import com.android.volley.Response
import com.miroza.ptandroid.SignInScreen
import org.json.JSONObject

/**
 * Handles the password reset response, or shows an error to the user if necessary.
 */
class SignInSuccessListener<T>(private val screen: SignInScreen) : Response.Listener<T> {
    override fun onResponse(response: T) {
        // The cast assumes the request produces a JSONObject; any other T throws
        // ClassCastException here.
        val json = response as JSONObject
        screen.hideLoading()
        if (ApiManager.Instance.isSuccess(json)) {
            screen.analytics.analytics.notifyEvent(AnalyticsEvent.RequestResult("password_reset"))
            AppExtensions.createDialogBuilder(screen).apply {
                setCustomTitle(AppExtensions.dialogTitleView(screen, "Success"))
                setView(AppExtensions.dialogMessageView(screen,"Your password has been reset. Please check your email for your temporary password"))
                setPositiveButton("OK", null)
                // With cancelable set to false, back or an outside tap cannot dismiss the dialog;
                // only OK, whose null listener just closes it.
                setCancelable(false)
            }.show()
        } else {
            // The fixed message is used when the response has no "error" field.
            AppExtensions.showErrorDialog(screen, AppExtensions.JSONStringWithDefault(json, "error", "We've encountered an error processing your request."), null)
        }
    }
}
