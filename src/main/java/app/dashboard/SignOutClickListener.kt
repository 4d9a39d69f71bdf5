/*
 * Handles the buttons of the sign-out confirmation dialog. Confirming with a user id sends a
 * Volley DELETE for the current session token. Whether the server call succeeds or fails, it then
 * hides loading and logs out locally. An empty user id only shows a toast, and declining dismisses
 * the dialog.
 */
package app.dashboard

import android.content.DialogInterface
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.notification.RequestManager
import app.notification.UserSession
import app.geofence.log.net.HeaderStringRequest
import app.location.base.ServerUrls

class SignOutClickListener(private val screen: DashboardScreen) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val userId = UserSession.Instance.userId
                // Without a user id, no request is sent and the user is asked to try again.
                if (userId.isNotEmpty()) {
                    screen.showLoading()
                    val apiRequests = screen.apiRequests
                    val sessionToken = UserSession.Instance.sessionToken
                    val requestTag = screen.instanceTag
                    val listener = object : Response.Listener<String> {
                        override fun onResponse(response: String) {
                            screen.hideLoading()
                            screen.logOutAndRestart()
                        }
                    }
                    // This has the same outcome as success, so a failed server call still signs
                    // the user out locally.
                    val errorListener = object : Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError) {
                            screen.hideLoading()
                            screen.logOutAndRestart()
                        }
                    }
                    val request = HeaderStringRequest(
                        Request.Method.DELETE,
                        ServerUrls.sessionUrl(sessionToken),
                        listener,
                        apiRequests.wrapErrorListener(errorListener)
                    ).setRetryPolicy(apiRequests.defaultRetryPolicy())
                        .setTag(requestTag)
                    // The request carries the screen's instance tag, which lets Volley's queue
                    // cancel it together with other requests that share that tag.
                    RequestManager.Instance.requestQueue.add(request)
                } else {
                    Toast.makeText(screen.applicationContext, "Sign out failed. Please try again.", Toast.LENGTH_LONG).show()
                }
            }
            // Any other button value matches no branch and does nothing.
            DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
        }
    }
}
