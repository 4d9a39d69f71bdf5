package app.account.link.fragment

import app.util.AppExtensions.showNetworkError
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error listener for the linked accounts request of a [LinkAccountsFragment].
 *
 * @property fragment The fragment whose loading state and context are used.
 */
class LinkErrorListener(private val fragment: LinkAccountsFragment) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        fragment.hideLoading()

        // The first lambda shows loading again and resends with a new listener, so a repeated
        // failure offers the same choice again. The second finishes the hosting activity, if there
        // is one.
        fragment.requireContext().showNetworkError(error, {
            fragment.showLoading()
            fragment.volleyHelper.sendVehicleRequest(
                fragment.instanceTag,
                LinkErrorListener(fragment),
                fragment
            )
        }) { fragment.activity?.finish() }
    }
}
