/*
 * Fragment that collects a shipping address and a payment card for an order draft, and then places
 * the order. Text watchers and two single-choice pickers each rebuild the draft with copy and
 * write it into the order view model's saved state under one shared key. Once cards load, the
 * payment-methods state fills the form back from the draft. Failures from loading cards, placing
 * the order or adding a payment open tagged retry dialogs, and the shared dialog view model's
 * results are routed back by tag to reload, retry, relaunch or go back. A back callback that does
 * nothing is enabled only while the placement result is Empty.
 */
package app.zalrelor.order.listeners

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.miroza.ptandroid.R
import app.account.payment.AddPaymentLauncher
import app.ui.binding.FormScrollBinding
import app.dialog2.ConfigurableBuilder
import app.util.AppExtensions.createDialogBuilder
import com.miroza.ptandroid.extensions.dismissOnStop
import app.util.AppExtensions.requireBinding
import com.miroza.ptandroid.extensions.showSnackbar
import app.extensions.showToast
import app.util.AppExtensions.dialogTitleView
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.models.UserCard
import app.notification.UserSession as User
import app.dashboard.modules.Result as OperationState
import com.miroza.ptandroid.presentation.toll.tag.order.OrderDraftViewModel
import app.user.payment.PaymentMethodsViewModel
import app.activity.doOnNextFieldClick
import app.activity.requestFocusWithKeyboard
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.confirm.RetryDialog
import com.miroza.ptandroid.ui.dialog.showDialog
import app.v1.useraccount.UserProfileStore
import app.user.account.payment.LoadPaymentMethodsResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateSharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

class ZalreLorShippingFragment : Fragment(), ConfigurableBuilder<FormScrollBinding>, View.OnClickListener {

    /**
     * Holds the view binding attached in onCreateView; configure delegates to it, and every
     * handler reads the views through requireBinding.
     */
    val bindingHolder = FragmentViewBindingHolderImpl<FormScrollBinding>()
    /**
     * Starts disabled and is switched by the placement observer, so back presses pass through
     * until an order placement reports Empty.
     */
    val backCallback = BackPressCallback(false)
    val priceFormatter: UserProfileStore by inject()
    val orderViewModel: OrderDraftViewModel by stateSharedViewModel()
    val cardsViewModel: PaymentMethodsViewModel by stateViewModel()
    val dialogViewModel: DialogViewModel by sharedViewModel()
    /**
     * Receives this fragment and 7777 as injection parameters; the same launcher starts
     * add-payment and decodes its result in onActivityResult.
     */
    val paymentResultHandler: AddPaymentLauncher by inject { parametersOf(this, 7777) }


    /**
     * Gates the card picker in onClick: with an empty current card token, a toast is shown
     * instead.
     */
    fun hasCardToken(): Boolean {
        return User.Instance.currentCardToken.isNotEmpty()
    }

    fun showCardPicker() {
        val dialog: AlertDialog.Builder = createDialogBuilder().apply {
            setCustomTitle(dialogTitleView(activity, getString(R.string.select_payment_method)))
            // A checked item of -1 preselects nothing. The tapped index is used in both
            // getCardNames and getPaymentMethods, so the two lists must be in the same order.
            setSingleChoiceItems(cardsViewModel.getCardNames(), -1) { dialog: DialogInterface?, id: Int ->
                val selectedCard: UserCard = cardsViewModel.getPaymentMethods()[id]
                // Only the card token is stored in the draft; the display name and image are
                // pushed straight to the views below.
                orderViewModel.apply {
                    savedState.set(
                        "ZalreLorOrderDraftKey", orderDraft.copy(
                            cardId = selectedCard.token
                        )
                    )
                }
                requireBinding().paymentMethodsSection.apply {
                    paymentCard.text = selectedCard.getDisplayName()
                    secondImage.setImageResource(selectedCard.getCardImageAsset())
                }
                dialog?.dismiss()
            }
        }
        dialog.create().apply {
            dismissOnStop(viewLifecycleOwner.lifecycle)
            show()
        }
    }

    /**
     * focusOnNext is true only when opened from the city field's next action, so picking a state
     * then moves the keyboard to the zip field.
     */
    fun showStatePicker(focusOnNext: Boolean) {
        val dialog = createDialogBuilder().apply {
            setCustomTitle(dialogTitleView(activity, getString(R.string.shipping_state_picker_title)))
            setSingleChoiceItems(orderViewModel.stateOptions.names, -1) { dialog: DialogInterface?, id: Int ->
                val selectedState = orderViewModel.stateOptions.names[id]
                orderViewModel.apply {
                    // Rebuilds the nested address with copy so that the other address fields in
                    // the draft are kept and only state changes.
                    savedState["ZalreLorOrderDraftKey"] = orderDraft.copy(
                        shippingAddress = orderDraft.shippingAddress.copy(
                            state = selectedState
                        )
                    )
                }
                requireBinding().shippingStateSelector.text = selectedState
                if (focusOnNext) {
                    requestFocusWithKeyboard(requireBinding().zalreLorShippingAddressZip)
                }
                dialog?.dismiss()
            }
        }
        dialog.create().apply {
            dismissOnStop(viewLifecycleOwner.lifecycle)
            show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflation and the listener wiring below run once per view creation; the draft values are
        // filled in later by the payment-methods observer.
        val binding = FormScrollBinding.inflate(layoutInflater)
        return bindingHolder.attach(binding, this) {
            zalreLorTotalPrice.text = priceFormatter.formattedAmount
            saveButton.setOnClickListener(this@ZalreLorShippingFragment)
            shippingStateSelector.setOnClickListener(this@ZalreLorShippingFragment)
            paymentMethodsSection.firstImage.setOnClickListener(this@ZalreLorShippingFragment)
            paymentMethodsSection.paymentCard.setText(R.string.select_payment_method)
            // Keep the order draft in step with the address fields
            zalreLorShippingAddress1.doAfterTextChanged { text ->
                orderViewModel.apply {
                    // Each watcher replaces the whole draft under the same key the pickers use, so
                    // each write starts from the current orderDraft rather than from a stale copy.
                    savedState["ZalreLorOrderDraftKey"] = orderDraft.copy(
                        shippingAddress = orderDraft.shippingAddress.copy(address1 = text.toString())
                    )
                }
            }
            zalreLorShippingAddress2.doAfterTextChanged { text ->
                orderViewModel.apply {
                    savedState["ZalreLorOrderDraftKey"] = orderDraft.copy(
                        shippingAddress = orderDraft.shippingAddress.copy(address2 = text.toString())
                    )
                }
            }
            zalreLorShippingAddressCity.doAfterTextChanged { text ->
                orderViewModel.apply {
                    savedState["ZalreLorOrderDraftKey"] = orderDraft.copy(
                        shippingAddress = orderDraft.shippingAddress.copy(city = text.toString())
                    )
                }
            }
            // The city field's next action opens the state picker instead of moving focus, because
            // state is a selector and not a text field.
            zalreLorShippingAddressCity.doOnNextFieldClick { showStatePicker(true) }
            zalreLorShippingAddressZip.doAfterTextChanged { text ->
                orderViewModel.apply {
                    savedState["ZalreLorOrderDraftKey"] = orderDraft.copy(
                        shippingAddress = orderDraft.shippingAddress.copy(zipCode = text.toString())
                    )
                }
            }
            // Zip is the last field, so its next action only drops focus.
            zalreLorShippingAddressZip.doOnNextFieldClick { zalreLorShippingAddressZip.clearFocus() }
            titleText.setOnClickListener(this@ZalreLorShippingFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderViewModel.apply {
            placementResult.observe(viewLifecycleOwner) { result ->
                val binding: FormScrollBinding = requireBinding()
                // Back is swallowed only while placement is Empty, which is also the only case
                // that shows the progress bar; Failure and any other result turn it off.
                backCallback.isEnabled = result is OperationState.Empty
                when {
                    result is OperationState.Empty -> {
                        binding.progressBarInclude.progressBar.isVisible = true
                    }

                    result is OperationState.Failure -> {
                        binding.progressBarInclude.progressBar.isVisible = false
                        showDialog(
                            title = getString(R.string.error),
                            message = result.errorCause.message,
                            cancelable = false,
                            dialogTag = "PLACE_ORDER_FAILED_DIALOG_TAG",
                            RetryDialog(),
                            childFragmentManager,
                            viewLifecycleOwner.lifecycle
                        )
                        // reset is called on the order view model right after the failure dialog
                        // is shown; a retry comes back through the dialog observer under this tag.
                        reset()
                    }

                    else -> {
                        // Ignored
                    }
                }
            }
            validationErrors.observe(viewLifecycleOwner) {
                showSnackbar(requireActivity(), it)
            }
        }

        cardsViewModel.apply {
            paymentMethodsState.observe(viewLifecycleOwner) {
                // The progress bar follows the cards load: it is shown only while the state is
                // Empty.
                requireBinding().progressBarInclude.progressBar.isVisible = it is OperationState.Empty
                when {
                    it is OperationState.Success<*> -> {
                        val cards = it.data as List<UserCard>
                        // The draft is read once before any setText. Each setText fires the
                        // matching text watcher, which writes the same value back into the draft,
                        // so the fields below still use this captured draft.
                        val draft = orderViewModel.orderDraft
                        requireBinding {
                            val address = draft.shippingAddress
                            zalreLorShippingAddress1.setText(address.address1)
                            zalreLorShippingAddress2.setText(address.address2)
                            zalreLorShippingAddressCity.setText(address.city)
                            zalreLorShippingAddressZip.setText(address.zipCode)
                            shippingStateSelector.text = address.state
                            // Example: if no card token equals draft.cardId, indexOfFirst gives
                            // -1, getOrNull(-1) is null, and the label falls back to the
                            // select-payment-method string.
                            val cardIndex = getPaymentMethods().indexOfFirst { card -> card.token == draft.cardId }
                            paymentMethodsSection.paymentCard.text = getCardNames().getOrNull(cardIndex)
                                ?: getString(R.string.select_payment_method)
                            paymentMethodsSection.secondImage.setImageResource(
                                getPaymentMethods().find { card -> card.token == draft.cardId }?.getCardImageAsset()
                                    ?: R.drawable.payment_card_empty)
                        }
                        // The whole payment section is hidden when the loaded list is empty, even
                        // though its label and image were set just above.
                        requireBinding().paymentMethodsSection.root.isVisible = cards.isNotEmpty()
                    }

                    it is OperationState.Failure -> {
                        showDialog(
                            title = getString(R.string.error),
                            message = it.errorCause.message,
                            cancelable = false,
                            dialogTag = "CARDS_FAILED_DIALOG_TAG",
                            RetryDialog(),
                            childFragmentManager,
                            viewLifecycleOwner.lifecycle
                        )
                        // The card state is reset after the retry dialog is queued, and the user's
                        // choice returns through the dialog observer.
                        resetState()
                    }

                    else -> {
                        // Ignored
                    }
                }
            }
        }

        dialogViewModel.apply {
            state.observe(viewLifecycleOwner) {
                // Only tagged results are handled. Each branch dismisses the dialog state after
                // acting on it.
                if(it is DialogEvent.TaggedResult){
                    when {
                        it.tag == "CARDS_FAILED_DIALOG_TAG" -> {
                            // Codes other than positive and neutral fall through without
                            // dismissing.
                            when(it.code){
                                DialogInterface.BUTTON_POSITIVE -> {
                                    cardsViewModel.reloadPaymentMethods()
                                    dismiss()
                                }
                                DialogInterface.BUTTON_NEUTRAL -> {
                                    orderViewModel.apply {
                                        // Neutral leaves this screen by posting the back action
                                        // for the owner of the order view model to act on.
                                        shippingAction.value = OrderDraftViewModel.ShippingScreenAction.BACK_FROM_SHIPPING_SCREEN
                                    }
                                    dismiss()
                                }
                            }
                        }
                        // Any button result under this tag reopens add-payment, and any result
                        // under the placement tag below calls placeOrder again.
                        it.matches("SUBMIT_PAYMENT_FAILED_DIALOG_TAG") -> {
                            paymentResultHandler.launchAddPayment()
                            dismiss()
                        }
                        it.matches("PLACE_ORDER_FAILED_DIALOG_TAG") -> {
                            orderViewModel.apply {
                                placeOrder()
                            }
                            dismiss()
                        }
                    }
                }
            }
        }

        // Registered against the view lifecycle, so the dispatcher drops this callback when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backCallback
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The launcher decodes the request. A Loading result is taken as a card having been added,
        // so it shows a toast and reloads the cards, which refills the form through the
        // payment-methods observer.
        when (val result = paymentResultHandler.handleActivityResult(requestCode, resultCode, data)) {
            LoadPaymentMethodsResult.Loading -> {
                showToast(R.string.payment_method_added)
                cardsViewModel.reloadPaymentMethods()
            }

            is LoadPaymentMethodsResult.Failure -> {
                // This failure's retry returns under the submit-payment tag, which relaunches
                // add-payment.
                showDialog(
                    title = "",
                    message = result.errorMessage,
                    cancelable = false,
                    dialogTag = "SUBMIT_PAYMENT_FAILED_DIALOG_TAG",
                    RetryDialog(),
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
                )
            }

            else -> {
                // Ignored
            }
        }
    }

    /**
     * Dispatch goes by view identity against the views registered in onCreateView; any other view
     * is ignored.
     */
    override fun onClick(view: View?) {
        with(requireBinding()) {
            when (view) {
                // Placement results arrive through placementResult, and field errors arrive
                // through validationErrors as a snackbar.
                saveButton -> {
                    orderViewModel.apply {
                        placeOrder()
                    }
                }
                shippingStateSelector -> {
                    showStatePicker(focusOnNext = false)
                }
                paymentMethodsSection.firstImage -> {
                    if (hasCardToken()) {
                        showCardPicker()
                    } else {
                        showToast(R.string.select_payment_method)
                    }
                }
                // Tapping the title opens add-payment directly, without the card-token check used
                // by the card image.
                titleText -> {
                    paymentResultHandler.launchAddPayment()
                }
            }
        }
    }

    /**
     * Consumes back presses and does nothing while enabled; enabling is controlled only by the
     * placement observer.
     */
    class BackPressCallback constructor(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Swallows back presses while enabled
        }
    }

    /**
     * Delegates to bindingHolder, so the builder runs against the binding attached there.
     */
    override fun configure(builder: FormScrollBinding.() -> Unit): FormScrollBinding {
        return bindingHolder.configure(builder)
    }
}
