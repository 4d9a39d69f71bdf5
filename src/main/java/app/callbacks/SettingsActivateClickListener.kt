/*
 * Sends a PUT request that sets the account state to ACCOUNT_ACTIVE when a dialog button is
 * pressed. The settings screen supplies the success listener, the logger's retry policy and a
 * wrapper around SettingsErrorListener, which hides the loading indicator on failure.
 */
package app.callbacks

import android.content.DialogInterface
import app.notification.RequestManager as ApiManager
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import com.android.volley.Request
import com.miroza.ptandroid.SettingsScreen
import org.json.JSONException
import org.json.JSONObject

/**
 * OnClickListener to send an API request to reactivate the current user's account.
 */
class SettingsActivateClickListener(private val screen: SettingsScreen) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            // The loading indicator is shown before the request is queued; SettingsErrorListener
            // hides it again if the request fails.
            screen.showLoading()
            val logger = screen.screenLogger
            val listener = SettingsScreen.ReactivateListener(screen)
            val error = SettingsErrorListener(screen)

            val params = JSONObject()
            params.put("accountState", "ACCOUNT_ACTIVE")

            // The "SettingsScreen" tag lets Volley cancel this request by tag, for example with
            // RequestQueue.cancelAll.
            ApiManager.Instance.requestQueue.add(HeaderObjectRequest(Request.Method.PUT, ServerUrls.serverUrl() + "/v2/users/me/activation-state/", params, listener, logger.wrapListener(error)).setRetryPolicy(logger.retryPolicy).setTag("SettingsScreen") )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
