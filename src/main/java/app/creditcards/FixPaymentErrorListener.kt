/*
 * Handles a failed Volley request by hiding loading and making the action button visible again.
 * The button is reached through the fragment's binding, read as MainScreenBinding2. It then shows
 * a network error for the given VolleyError.
 */
package app.creditcards

import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.setVisible
import app.util.AppExtensions.showNetworkError
import app.ui.binding.MainScreenBinding2
import com.android.volley.Response
import com.android.volley.VolleyError

internal class FixPaymentErrorListener(private val fragment: CreditCardsFragment) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        fragment.hideLoading()
        fragment.requireBinding<MainScreenBinding2>().actionButton.setVisible(true)
        fragment.context.showNetworkError(error)
    }
}
