/*
 * Handles a failed Volley request: it hides the fragment's loading state, then shows a network
 * error for the VolleyError, which may be null.
 */
package app.creditcards

import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

internal class DeleteCardErrorListener(private val fragment: CreditCardsFragment) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        fragment.hideLoading()
        fragment.context.showNetworkError(error)
    }
}
