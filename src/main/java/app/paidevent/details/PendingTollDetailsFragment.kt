/*
 * Shows the pending tolls passed in the arguments, lets the user pick vehicles for each through
 * PendingEventAdapter, then submits them. The adapter is built only once
 * PendingTollVehiclesViewModel delivers the vehicle list. Both buttons lead to submitPendingTolls:
 * update directly without pay, pay after a confirmation dialog handled by ConfirmPayListener.
 * Submit requests carry the companion's TAG, which onDestroyView cancels, and their shared
 * counters decide when loading ends and whether the activity finishes.
 */
package app.paidevent.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.modules.Result
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.request.ApiRequests
import app.toll.adapter.PendingEventAdapter
import app.bralanix.network.HttpClientImpl
import app.util.AppExtensions
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import app.vehicle.pendingtoll.PendingTollVehiclesViewModel
import app.vehicle.pendingtoll.VehicleForPendingToll
import com.android.volley.Request
import com.android.volley.Response
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.PendingEvent
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * The pending tolls picked on the list (arg "tollevents", "is_multi"): the vehicle is chosen for
 * each, then the tolls are submitted or paid, one PUT toll-events/{id}/ each.
 */
class PendingTollDetailsFragment : BaseTollsFragment() {

    lateinit var update: View
    /**
     * Read only when the view is created, so changing it later does not show or hide the button.
     */
    var updateShowing = false
    var pendingAdapter: PendingEventAdapter? = null
    var events: List<PendingEvent> = emptyList()

    private val vehiclesViewModel: PendingTollVehiclesViewModel by stateViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pending_toll_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendTitleChange(getString(R.string.title_details))
        // A missing list leaves events empty, and submitPendingTolls then returns without sending
        // anything.
        events = argsBundle?.getParcelableArrayList<PendingEvent>("tollevents") ?: emptyList()
        update = view.findViewById(R.id.pending_update_button)
        update.visibility = if (updateShowing) View.VISIBLE else View.GONE
        update.setOnClickListener { submitPendingTolls(this, false) }
        view.findViewById<View>(R.id.pending_pay_button).setOnClickListener {
            createDialogBuilder(this)
                .setCustomTitle(dialogTitleView(requireContext(), getString(R.string.pay_toll)))
                .setPositiveButton(R.string.ok, ConfirmPayListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        val list = view.findViewById<RecyclerView>(R.id.pending_toll_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        vehiclesViewModel.resultLiveData.observe(viewLifecycleOwner, Observer<Result<List<VehicleForPendingToll>>> { result ->
            when (result) {
                is Result.Empty -> showLoading()
                is Result.Success -> {
                    hideLoading()
                    // A new adapter is built for each Success, from the events read above and the
                    // delivered vehicles.
                    pendingAdapter = PendingEventAdapter(requireContext(), events, VehicleSelectionListener(this), result.data)
                    list.adapter = pendingAdapter
                }
                is Result.Failure -> onSelected(result.errorCause)
                else -> {}
            }
        })
    }

    override fun onDestroyView() {
        // TAG is a companion constant, so this cancels all queued requests tagged with it, not
        // only ones sent from this view.
        RequestManager.Instance.cancelByTag(TAG)
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "PendingTollDetailsFragment"

        /**
         * Sends each toll's selected vehicles, with pay also the "electToPay" quote. The screen
         * closes once every toll is accepted; an error is shown and the screen stays.
         */
        fun submitPendingTolls(fragment: PendingTollDetailsFragment, pay: Boolean) {
            val events = fragment.events
            if (events.isEmpty()) return
            fragment.showLoading()
            // left counts responses of either kind and failed records any error; every listener
            // below captures both. Example with three tolls where the second fails: left goes 3,
            // 2, 1 (error dialog shown), 0, loading is hidden and, as failed is true, the activity
            // stays open.
            var left = events.size
            var failed = false
            val requests = ApiRequests()
            events.forEach { event ->
                val body = JSONObject().put("selectedVehicles",
                    JSONArray(event.selectedVehicles.map { JSONObject().put("id", it) }))
                // Body example for two chosen vehicles a and b with pay:
                // {"selectedVehicles":[{"id":a},{"id":b}],"priceQuote":"electToPay"}; without pay
                // the priceQuote key is absent.
                if (pay) body.put("priceQuote", "electToPay")
                val request = HeaderObjectRequest(Request.Method.PUT, ServerUrls.tollEventsUrl(event.historyId), body,
                    Response.Listener<JSONObject> {
                        left--
                        // The toll left the pending list, which reloads when it shows again.
                        fragment.get<HttpClientImpl>().refreshRequired.set(true)
                        // isAdded guards the calls that need an attached fragment, since responses
                        // can arrive after it is removed.
                        if (left == 0 && fragment.isAdded) {
                            fragment.hideLoading()
                            // finish closes the whole hosting activity, not just this fragment.
                            if (!failed) fragment.requireActivity().finish()
                        }
                    },
                    requests.wrapErrorListener(Response.ErrorListener { error ->
                        left--
                        val firstFailure = !failed
                        failed = true
                        if (fragment.isAdded) {
                            // Loading ends here when the last response to arrive is an error; the
                            // success listener covers the other case.
                            if (left == 0) fragment.hideLoading()
                            // Only the first error shows a dialog, so several failed tolls don't
                            // stack dialogs.
                            if (firstFailure) AppExtensions.showErrorDialog(fragment.context, AppExtensions.getErrorMessage(error), null)
                        }
                    }))
                request.setTag(TAG)
                RequestManager.Instance.requestQueue.add(request)
            }
        }
    }
}
