/*
 * Shows a scanned toll's location on a map, along with its amount, lane and account balance, and
 * lets the user confirm payment. The lane and location come from fragment arguments. onViewCreated
 * starts loading through the view model and observes its state, and handleUiState switches the
 * layout between pending and confirmed payment. Errors open a retry dialog whose tag records the
 * failed stage, and the dialog view model's result is routed back to retry that stage or close the
 * screen. The embedded MapView is passed every lifecycle call from the fragment, and its saved
 * state travels in a nested bundle.
 */
package app.lorronex.scan

import app.util.AppExtensions.requireBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.R
import app.dialog2.ConfigurableBuilder
import app.databinding.FragmentScannedLorroNexBinding
import app.map.error.ErrorCause
import app.v1.useraccount.balance.AccountBalanceView
import app.bralanix.scan.ScannedLorroNexViewModel
import app.bralanix.scan.ScannedLorroNexState as ScannedTollState
import app.dialog.BaseDialogFragment
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import com.miroza.ptandroid.extensions.handleTaggedResult as handleButtonClick
import app.ui.dialog.confirm.RetryDialog
import app.activity.MapMarkerCallback
import app.toll.scan.qr.ScannedTollParameters
import app.core.main.util.CurrencyUtil
import com.google.android.gms.maps.MapView
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScannedTollFragment : Fragment(), ConfigurableBuilder<FragmentScannedLorroNexBinding> {
    companion object {
        private const val FRAGMENT_ARGUMENT_TOLL = "FRAGMENT_ARGUMENT_TOLL"
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"
        private const val ERROR_TOLL_CONFIRMATION_DIALOG_TAG = "ERROR_TOLL_CONFIRMATION_DIALOG_TAG"
        private const val ERROR_TOLL_INFO_LOADING_DIALOG_TAG = "ERROR_TOLL_INFO_LOADING_DIALOG_TAG"
    }

    /**
     * Resolved from Koin with get rather than as a view model, and read only for its balance text
     * when a toll state is shown.
     */
    private val balanceViewModel: AccountBalanceView by lazy(LazyThreadSafetyMode.NONE) { get<AccountBalanceView>() }
    private val tollViewModel: ScannedLorroNexViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ScannedLorroNexViewModel>() }
    /**
     * Uses the default synchronized lazy. It throws IllegalArgumentException naming the key if the
     * argument is absent or is not a ScannedTollParameters.
     */
    private val tollArguments: ScannedTollParameters by lazy {
        arguments?.get(FRAGMENT_ARGUMENT_TOLL) as? ScannedTollParameters
            ?: throw IllegalArgumentException(FRAGMENT_ARGUMENT_TOLL)
    }
    private val dialogViewModel: DialogViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<DialogViewModel>() }
    private val bindingHolder = FragmentViewBindingHolderImpl<FragmentScannedLorroNexBinding>()

    /**
     * When confirmed is true, this shows the receipt label and value, the confirmed header and the
     * done button, and hides the pending header, the confirm button and the problem link. When it
     * is false, each view gets the opposite visibility.
     */
    private fun setPaymentConfirmed(confirmed: Boolean) {
        requireBinding().receiptNumberLabel.visibility = if (confirmed) View.VISIBLE else View.GONE
        requireBinding().receiptNumberValue.visibility = if (confirmed) View.VISIBLE else View.GONE
        requireBinding().paymentConfirmationPendingHeader.visibility =
            if (confirmed) View.GONE else View.VISIBLE
        requireBinding().paymentConfirmedHeader.visibility =
            if (confirmed) View.VISIBLE else View.GONE
        requireBinding().confirmButton.visibility =
            if (confirmed) View.GONE else View.VISIBLE
        requireBinding().doneButton.visibility =
            if (confirmed) View.VISIBLE else View.GONE
        requireBinding().problemView.visibility =
            if (confirmed) View.GONE else View.VISIBLE
    }

    private fun loadTollInfo() {
        tollViewModel.startLoadTollInfo(tollArguments.tollLocation, tollArguments.laneNumber)
    }


    /**
     * Any error message comes from the ErrorCause. The dialog is shown through the child fragment
     * manager under the given tag, so onDialogEvent can tell a loading failure from a confirmation
     * failure.
     */
    private fun showErrorDialog(error: ErrorCause, dialogTag: String) {
        val title = getString(R.string.error)
        val message = error.message
        BaseDialogFragment.showDialog(
            title,
            message,
            false,
            dialogTag,
            RetryDialog(),
            childFragmentManager,
            lifecycle,
        )
        // Resetting to Initial means the error state is not delivered again when the observer
        // re-attaches, which would otherwise show the dialog a second time.
        tollViewModel.mutableState.value = ScannedTollState.Initial
    }

    /**
     * Kept outside the binding so the lifecycle forwarders can reach the map. It is null before
     * onCreateView and after onDestroyView.
     */
    private var mapView: MapView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater, without a parent and not attached. The
        // inflater parameter goes unused.
        val binding = FragmentScannedLorroNexBinding.inflate(layoutInflater, null, false)
        return bindingHolder.bindView(binding, this) {
            binding.problemView.paint.isUnderlineText = true
            // Reads the nested bundle that onSaveInstanceState writes under the same key, so the
            // map can restore its camera and state.
            val mapViewBundle = savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY)
            binding.tollMapContainer.mapView.onCreate(mapViewBundle)
            binding.tollMapContainer.mapView.getMapAsync(MapSetupCallback)
            mapView = binding.tollMapContainer.mapView

            binding.confirmButton.setOnClickListener {
                tollViewModel.confirmPayment()
            }
            binding.doneButton.setOnClickListener {
                tollViewModel.emitCloseScreen()
            }
        }
    }

    /**
     * Destroys the map before the view goes away and drops the reference, so later lifecycle calls
     * do nothing.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key or creates and stores a new one, so the
        // MapView always has a bundle to write into.
        var mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
        }

        mapView?.onSaveInstanceState(mapViewBundle)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tollViewModel.state.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
        // The view model survives recreation, so loading only on a fresh start avoids a second
        // request after, for example, a rotation.
        if (savedInstanceState == null) {
            loadTollInfo()
        }
        dialogViewModel.state.observe(viewLifecycleOwner) { result ->
            onDialogEvent(result)
        }
    }

    /**
     * The progress bar is visible only in Loading. Initial and Loading leave every other view
     * unchanged, so Loading keeps showing whatever was rendered before.
     */
    private fun handleUiState(state: ScannedTollState) {
        requireBinding().progressBarInclude.progressBar.visibility =
            if (state is ScannedTollState.Loading) View.VISIBLE else View.GONE

        when (state) {
            ScannedTollState.Initial,
            ScannedTollState.Loading -> Unit
            is ScannedTollState.AwaitingConfirmation -> {
                val tolInfo = state.tollInfo
                setPaymentConfirmed(false)
                // Each render queues a new MapMarkerCallback with the toll's coordinates.
                requireBinding().tollMapContainer.mapView.getMapAsync(
                    MapMarkerCallback(
                        tolInfo.latitude,
                        tolInfo.longitude
                    )
                )
                requireBinding().tollLocation.text = tolInfo.location
                // The amount is converted to Double before CurrencyUtil formats it.
                requireBinding().tollAmount.text =
                    CurrencyUtil.doubleToDollar(tolInfo.tollAmount.toDouble())
                requireBinding().laneNumberValue.text = tolInfo.laneNumber
                requireBinding().currentBalanceLabel.text = getString(R.string.balance_label)
                // This is the balance held when the state is rendered. The Payed branch reads it
                // again under the updated label.
                requireBinding().currentBalanceValue.text = balanceViewModel.balance
            }
            is ScannedTollState.Payed -> {
                val confirmation = state.confirmation
                val tolInfo = confirmation.scannedTollInfo
                setPaymentConfirmed(true)
                requireBinding().tollMapContainer.mapView.getMapAsync(
                    MapMarkerCallback(
                        tolInfo.latitude,
                        tolInfo.longitude
                    )
                )
                requireBinding().tollLocation.text = tolInfo.location
                requireBinding().tollAmount.text =
                    CurrencyUtil.doubleToDollar(tolInfo.tollAmount.toDouble())
                requireBinding().laneNumberValue.text = tolInfo.laneNumber
                requireBinding().currentBalanceLabel.text = getString(R.string.balance_label_updated)
                requireBinding().currentBalanceValue.text = balanceViewModel.balance
                // The receipt number appears only here, and setPaymentConfirmed(true) has already
                // made its views visible.
                requireBinding().receiptNumberValue.text = confirmation.receiptNumber
            }
            is ScannedTollState.TollInfoLoadingError -> {
                showErrorDialog(state.errorCause, ERROR_TOLL_INFO_LOADING_DIALOG_TAG)
            }
            is ScannedTollState.PaymentConfirmationError -> {
                showErrorDialog(state.errorCause, ERROR_TOLL_CONFIRMATION_DIALOG_TAG)
            }
        }
    }

    /**
     * Only TaggedResult events with one of this fragment's two error tags are handled. Other
     * events and tags are ignored.
     */
    private fun onDialogEvent(dialogEvent: DialogEvent) {
        when (dialogEvent) {
            is DialogEvent.TaggedResult -> {
                if (dialogEvent.tag == ERROR_TOLL_CONFIRMATION_DIALOG_TAG) {
                    // The retry action resends confirmation and the other action closes the
                    // screen. The extension decides which button maps to which action.
                    dialogEvent.handleButtonClick(
                        { tollViewModel.confirmPayment() },
                        { tollViewModel.emitCloseScreen() }
                    )
                    // Dismissing after handling stops the same result from being processed again.
                    dialogViewModel.dismiss()
                } else if (dialogEvent.tag == ERROR_TOLL_INFO_LOADING_DIALOG_TAG) {
                    // The retry here reloads toll info from the same arguments instead of
                    // confirming payment.
                    dialogEvent.handleButtonClick(
                        { loadTollInfo() },
                        { tollViewModel.emitCloseScreen() }
                    )
                    dialogViewModel.dismiss()
                }
            }
            else -> {}
        }
    }

    /**
     * Hands the binder block to the holder, which applies it to the current binding and returns
     * that binding.
     */
    override fun configure(binder: FragmentScannedLorroNexBinding.() -> Unit): FragmentScannedLorroNexBinding {
        return bindingHolder.requireBinding(binder)
    }
}
