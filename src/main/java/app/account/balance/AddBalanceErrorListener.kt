/*
 * Handles a failed add-balance request by restoring the form's header title, hiding the loading
 * indicator and reporting the network error.
 */
package app.account.balance

import app.ui.binding.RadioFormBinding
import app.util.AppExtensions.setVisible
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

class AddBalanceErrorListener(
    private val fragment: AccountBalanceFragment,
) : Response.ErrorListener {
    override fun onErrorResponse(
        error: VolleyError
    ) {


        // Shows the header title again, as the success path does, so it is visible whatever the
        // outcome.
        fragment.requireBinding<RadioFormBinding>().headerSection.titleText.setVisible(true)
        fragment.hideLoading()
        showNetworkError(fragment.context, error)
    }
}
