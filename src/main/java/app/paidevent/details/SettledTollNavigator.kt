/*
 * Listener attached to the SettledTollAdapter by HttpClient.showEvents; it handles both paging and
 * item taps. onPaymentStarted fetches the next page only when no page request is in flight and the
 * cursor shows more data. It builds the URL from paymentActivitiesUrl plus the cursor from
 * buildCursorUrl, and results go to SettledEventsListener or SettledErrorListener.
 * onPaymentFinished makes the loading rows show their spinners. Each settled-event callback packs
 * its event into a Bundle and opens a detail fragment inside AccountActivity through
 * launchDetails.
 */
package app.paidevent.details

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.callbacks.RechargeDetailFragment
import app.ui.binding.ListScreenBinding as FragmentTollEventsBinding
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.toll.adapter.PaymentEventListener
import app.util.AppExtensions.requireBinding
import com.android.volley.Request
import com.miroza.network.response.toll.event.settled.DefaultSettledEvent
import com.miroza.network.response.toll.event.settled.PTCreditEvent
import com.miroza.network.response.toll.event.settled.PaidEvent
import com.miroza.network.response.toll.event.settled.RechargeEvent
import com.miroza.network.response.toll.event.settled.RefundEvent
import com.miroza.ptandroid.AccountActivity
import com.miroza.ptandroid.models.GenTollParent
import com.miroza.ptandroid.models.toPresentation

internal class SettledTollNavigator(private val fragment: HttpClient) : PaymentEventListener {
    override fun onPaymentStarted() {
        if (fragment.adapter != null) fragment.adapter!!.loadMoreRequested = true

        // If a page request is already running, the call only sets the load-more flag; the running
        // request's listener clears both flags.
        if (!fragment.loading) {
            if (fragment.hasMore) {
                fragment.loading = true
                val tag: String = fragment.requestTag
                val manager: RequestManager = RequestManager.Instance
                val paidTollsListener: SettledEventsListener = SettledEventsListener(fragment)
                val errorListener: SettledErrorListener = SettledErrorListener(fragment)

                val from: String = ""

                // The shared cursor becomes the URL suffix appended to paymentActivitiesUrl below;
                // from is always empty here.
                val url: String = fragment.requestHelper.buildCursorUrl(manager.lastUrl, from)

                val blob: Request<*> =
                    HeaderObjectRequest(
                        Request.Method.GET,
                        ServerUrls.paymentActivitiesUrl() + url,
                        null,
                        paidTollsListener,
                        fragment.requestHelper.wrapListener(errorListener),
                    )
                        .setRetryPolicy(fragment.requestHelper.retryPolicy).setTag(tag)
                manager.requestQueue.add(
                    blob
                )
            } else {
                // With no more pages, the load-more flag, the swipe spinner and the progress
                // display are reset.
                if (fragment.adapter != null) fragment.adapter!!.loadMoreRequested = false
                fragment.requireBinding().swipeRefresh.isRefreshing = false
                fragment.hideLoading()
            }
        }
    }

    override fun onPaymentFinished() {
        // Posted to the RecyclerView so the change runs later on the main thread, outside the
        // adapter callback that made this call.
        fragment.requireBinding().recyclerView.post(object : Runnable {
            override fun run() {
                val adapter = fragment.adapter
                if (adapter != null) {
                    for (m in adapter.items) {
                        val spinner: GenTollParent = m
                        // Only rows flagged as loading get showSpinner, and the whole list is then
                        // refreshed.
                        if (spinner.isLoading) spinner.showSpinner = true
                    }
                    adapter.refreshItems(true)
                }
            }
        })
    }

    override fun onRechargeSettled(rechargeEvent: RechargeEvent) {
        val prototype: Bundle = Bundle()
        // Recharge events open RechargeDetailFragment with a presentation copy stored under
        // "rechargeEvent".
        prototype.putParcelable("rechargeEvent", rechargeEvent.toPresentation())
        launchDetails(prototype, RechargeDetailFragment::class.java)
    }

    override fun onRefundSettled(refundEvent: RefundEvent) {
        val `object`: Bundle = Bundle()
        // Refund and PT credit events both open TollEventFragment; the "tollSubEvent" string,
        // "Refund" or "PTCredit", tells them apart.
        `object`.putString("tollSubEvent", "Refund")
        `object`.putParcelable("refundEvent", refundEvent.toPresentation())
        launchDetails(`object`, TollEventFragment::class.java)
    }

    override fun onPaidSettled(paidEvent: PaidEvent) {
        val `object`: Bundle = Bundle()
        `object`.putParcelable("paidEvent", paidEvent.toPresentation())
        launchDetails(`object`, PaidEventDetailsFragment::class.java)
    }

    override fun onDefaultSettled(defEvent: DefaultSettledEvent, eventLabel: String) {
        val `object`: Bundle = Bundle()
        // Default events pass plain values instead of a parcelable: the caller's label,
        // balanceIncrement as the amount and postDate as the transaction time.
        `object`.putString("event_type_key", eventLabel)
        `object`.putDouble("amount_key", defEvent.balanceIncrement)
        `object`.putLong("transaction_key", defEvent.postDate)
        launchDetails(`object`, EventDetailFragment::class.java)
    }

    override fun onPtCreditSettled(event: PTCreditEvent) {
        val `object`: Bundle = Bundle()
        `object`.putString("tollSubEvent", "PTCredit")
        `object`.putParcelable("ptcreditEvent", event.toPresentation())
        launchDetails(`object`, TollEventFragment::class.java)
    }

    // Opens the given fragment class inside AccountActivity with the bundle as its arguments
    fun <T : Fragment> launchDetails(bundle: Bundle, fragmentClass: Class<T>) {
        val intent = Intent(fragment.requireContext(), AccountActivity::class.java)
        // The target fragment is named by its canonical class name string, so renaming or moving
        // the class changes this extra.
        intent.putExtra("fragment", fragmentClass.canonicalName)
        intent.putExtra("arg", bundle)
        fragment.startActivity(intent)
    }
}
