/*
 * Handles a failed activation-state request by hiding the balance fragment's loading indicator and
 * showing the network error.
 */
package app.account.balance

import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

class ActivationStateErrorListener(
    private val fragment: AccountBalanceFragment
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        fragment.hideLoading()
        showNetworkError(fragment.context, error)
    }
}
