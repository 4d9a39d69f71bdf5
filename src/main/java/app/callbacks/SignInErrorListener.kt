/*
 * Hides the sign-in loading indicator and shows the error's message in a dialog, or a fixed
 * fallback text when the error itself is null.
 */
package app.callbacks

import app.util.AppExtensions
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.SignInScreen

class SignInErrorListener(val screen: SignInScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        screen.hideLoading()
        AppExtensions.showErrorDialog(screen, if (error != null) error.message else "We have encountered an error.", null)
    }
}
