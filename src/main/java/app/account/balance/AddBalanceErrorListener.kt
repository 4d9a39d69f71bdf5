package app.account.balance

import app.ui.binding.RadioFormBinding
import app.util.extensions.makeVisible
import app.util.extensions.requireBinding
import app.util.extensions.showNetworkErrorDialog
import com.android.volley.Response
import com.android.volley.VolleyError

class AddBalanceErrorListener(
    private val fragment: AccountBalanceFragment,
) : Response.ErrorListener {
    override fun onErrorResponse(
        error: VolleyError
    ) {


        // Restores the title hidden during the request, as on success, then reports the network
        // error.
        fragment.requireBinding<RadioFormBinding>().headerSection.titleText.makeVisible(true)
        fragment.hideLoading()
        showNetworkErrorDialog(fragment.context, error)
    }
}
