/*
 * Wraps a Volley error listener so that an HTTP 401 response is handled here and not passed on: it
 * stores the user id under a preference key, shows a session-expired dialog over the current
 * activity whose OK button runs LogoutClickListener, and cancels the pending continuation if one
 * was given. Every other error, including a null error or one with no network response, goes to
 * the wrapped listener unchanged.
 */
package app.auth.error

import app.util.AppExtensions
import android.view.WindowManager
import app.callbacks.LogoutClickListener
import app.notification.UserSession
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.MiroZaApp
import kotlinx.coroutines.CancellableContinuation
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.KoinContextHandler

internal class SessionExpiredErrorListener(
        private val wrappedErrorListener: Response.ErrorListener,
        private val request: CancellableContinuation<*>?
) : Response.ErrorListener, KoinComponent {

    /**
     * Koin lookups resolve against the globally started Koin context.
     */
    override fun getKoin(): Koin = KoinContextHandler.get()

    override fun onErrorResponse(error: VolleyError?) {
        val networkResponse = error?.networkResponse
        if (networkResponse != null && networkResponse.statusCode == 401) {
            // The session has expired: ask the user to log out and back in
            val app = MiroZaApp.instance!!
            // Written before any dialog work, so the id is stored even when there is no current
            // activity or the dialog fails.
            AppExtensions.setPreference("abrupt_signout_id", UserSession.Instance.userIdOrLogout)

            app.currentActivity?.let {
                // Showing the dialog fails if the activity can no longer host a window
                try {
                    AppExtensions.createDialogBuilder(it).apply {
                        setCustomTitle(AppExtensions.dialogTitleView(app.currentActivity, "Session Has Expired"))
                        setView(AppExtensions.dialogMessageView(app.currentActivity, "It appears your session has expired. Please press 'OK' to log out and log back in. We are sorry for the inconvenience."))
                        setPositiveButton("OK", LogoutClickListener(app))
                        // Without cancel, the only way out is OK, which logs the user out.
                        setCancelable(false)
                    }.show()
                } catch (oops: WindowManager.BadTokenException) {
                    AppExtensions.logException(oops, "tried building a window from bad context", true)
                } catch (oops: NullPointerException) {
                    AppExtensions.logException(oops, "tried building a window from bad context", true)
                }

            }

            // On a 401 the wrapped listener is never called; the suspended caller is resumed with
            // cancellation.
            request?.let {
                it.cancel()
            }
        } else {
            // Pass on to wrapped listener for non specific error responses
            wrappedErrorListener.onErrorResponse(error)
        }
    }
}
