/*
 * Handles a successful add-balance request by restoring the header title, hiding loading, storing
 * the chosen amount in the session and logging a success event. For an account that was never
 * activated, it chains a PUT request with accountState ACCOUNT_ACTIVE to the activation-state
 * endpoint. ActivationStateResponseListener or ActivationStateErrorListener handles the result of
 * that request. For other accounts it shows the confirm dialog directly.
 */
package app.account.balance

import app.location.base.ServerUrls
import app.geofence.log.net.HeaderObjectRequest
import app.notification.RequestManager
import app.notification.UserSession
import app.ui.binding.RadioFormBinding
import app.util.AppExtensions.setVisible
import app.util.AppExtensions.requireBinding
import com.android.volley.Request
import com.android.volley.Response

class AddBalanceResponseListener(
    private val fragment: AccountBalanceFragment
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(response: org.json.JSONObject) {

        fragment.requireBinding<RadioFormBinding>().headerSection.titleText.setVisible(true)
        fragment.hideLoading()

        // ReplenishAmountSelector's currentAmount reads this value when it is first accessed to
        // pick its preset.
        UserSession.Instance.desiredRechargeAmount = fragment.desiredAmount

        val isAccountNeverActivated =
            UserSession.Instance.isAccountNeverActivated()
        fragment.apiRepository.tracker.logEvent("add_balance_success")

        if (isAccountNeverActivated) {
            // Loading is shown again because the activation request follows, and both activation
            // listeners hide it.
            fragment.showLoading()
            val requestHelper = fragment.requestHelper

            val responseListener = ActivationStateResponseListener(fragment)

            val errorListener = ActivationStateErrorListener(fragment)

            val body = org.json.JSONObject()
            body.put("accountState", "ACCOUNT_ACTIVE")

            RequestManager.Instance.requestQueue.add(
                requestHelper.applyRetryPolicyAndTag(
                    HeaderObjectRequest(
                        Request.Method.PUT,
                        "${ServerUrls.serverUrl()}/v2/users/me/activation-state/",
                        body,
                        responseListener,
                        requestHelper.wrapListener(errorListener)
                    ),
                    "AccountBalanceFragment"
                )
            )
        } else {
            // An already active account gets the dialog with an empty callback, so confirming does
            // nothing more.
            fragment.showConfirmDialog {}
        }
    }
}
