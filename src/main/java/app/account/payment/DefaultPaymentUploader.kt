/*
 * Sends the user's chosen default card to the server. Building an uploader registers a relay in
 * UserSession's session listeners. Each onCardChanged call then launches a coroutine on
 * Dispatchers.IO. That coroutine builds a PUT to /v2/users/me/default-payment-method/ on the
 * current server and adds it to the shared Volley queue. No result is passed back to the caller.
 */
package app.account.payment

import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.notification.UserSession
import app.request.ApiRequests
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultPaymentUploader(
    private val applicationCoroutineScope: CoroutineScope
) {
    /**
     * One ApiRequests helper per uploader, which wraps the error listener and sets the retry
     * policy and tag on every request this uploader sends.
     */
    private val volleyHelper: ApiRequests = ApiRequests()

    private inner class CardChangeRelay : CardChangeListener {
        override fun onCardChanged(cardId: String) {
            applicationCoroutineScope.launch(Dispatchers.IO) {

                // For card id "c1", the body is {"defaultPaymentMethod":"c1"}.
                val body = org.json.JSONObject()
                body.put("defaultPaymentMethod", cardId)

                // The server URL is read when each request is sent, so a server switch applies
                // from the next card change onward.
                val baseUrl: String = ServerUrls.serverUrl()
                val url: String = baseUrl + "/v2/users/me/default-payment-method/"

                val listener: Response.Listener<org.json.JSONObject> = LogSuccessListener
                val errorListener: Response.ErrorListener = LogErrorListener

                val request: Request<*> =
                    HeaderObjectRequest(
                        Request.Method.PUT,
                        url,
                        body,
                        listener,
                        volleyHelper.wrapListener(errorListener)
                    ).applyRetryPolicyAndTag(volleyHelper, "DefaultPaymentUploader")
                RequestManager.Instance.requestQueue.add(request)
            }
        }
    }

    /**
     * Registration happens during construction, so the relay starts hearing card changes as soon
     * as the uploader exists. UserSession's listener list then holds a reference to the relay.
     */
    init {
        val listener: CardChangeListener = CardChangeRelay()
        if (!UserSession.Instance.sessionListeners.contains(listener)) {
            UserSession.Instance.sessionListeners.add(listener)
        }
    }

    companion object {

        private val LogSuccessListener: Response.Listener<org.json.JSONObject> =
            object : Response.Listener<org.json.JSONObject> {
                override fun onResponse(response: org.json.JSONObject?) {
                    val message: String =
                        "JSONResponseHandler: response $response"
                }
            }
        private val LogErrorListener: Response.ErrorListener =
            object : Response.ErrorListener {
                override fun onErrorResponse(networkError: VolleyError?) {
                    val message: String = "JSONResponseHandler: error $networkError"
                }
            }
    }

}
