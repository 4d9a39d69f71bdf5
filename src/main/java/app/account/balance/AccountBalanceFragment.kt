/*
 * Shows the balance and the auto-replenish amount, and charges the chosen amount to the default
 * card. onCreateView wires two radio groups to a single ReplenishAmountSelector, which reports the
 * picked amount through showTitle into desiredAmount. onViewCreated binds the card, shows the
 * cached balance, observes live balance and view model results, then requests a fresh balance.
 * addBalance posts the recharge under the fragment's tag, and onDestroyView cancels requests under
 * that tag and dismisses the info popup.
 */
package app.account.balance

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.R
import app.auth.AccountManager
import app.dashboard.modules.Result
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.navigation.Navigator
import app.notification.RequestManager
import app.notification.UserSession
import app.request.ApiRequests
import app.ui.binding.RadioFormBinding
import app.user.payment.PaymentMethodsAnalytics
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.formatPrice
import app.util.AppExtensions.setVisible
import com.android.volley.Request
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.user.account.balance.AccountBalanceObserver
import presentation.user.account.balance.AccountBalanceView
import presentation.user.account.balance.AccountDetailsView
import presentation.user.account.balance.GetAccountBalanceViewModel as AccountBalanceViewModel
import resources.StringResolver

/**
 * The account balance: the current balance, the auto-replenish amount, the default card and the
 * add-balance button. The first top-up of a never-activated account also activates it.
 */
class AccountBalanceFragment : BaseFragment(), AccountDetailsView, AccountBalanceView,
    ConfigurableBuilder<RadioFormBinding> by FragmentViewBindingHolderImpl() {

    /**
     * Held as the Lazy itself, not delegated, so callers read .value. The view model is created on
     * that first read.
     */
    val navigationEvents = viewModel<AccountBalanceViewModel>()
    val apiRepository: PaymentMethodsAnalytics by viewModel()
    val accountManager = lazy { AccountManager() }
    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    val navigator = lazy { Navigator(requireActivity()) }
    /**
     * Every request here carries the tag "AccountBalanceFragment", which onDestroyView passes to
     * cancelRequests.
     */
    val requestHelper = ApiRequests()
    private val strings: StringResolver by inject()

    /** The amount chosen in the replenish selector, sent with the add-balance request. */
    var desiredAmount: Float = 0f
    /**
     * Kept so onDestroyView can dismiss a popup that is still showing.
     */
    var popupWindow: PopupWindow? = null
    var listener: PaymentStateListener? = null
    /**
     * False when there are no arguments or the key is absent. newInstance writes the key.
     */
    val isOnboardingMode: Boolean get() = arguments?.getBoolean("ONBOARDING_KEY") ?: false
    private val selector by lazy { ReplenishAmountSelector(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement
        // PaymentStateListener.
        listener = context as? PaymentStateListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindView(RadioFormBinding.inflate(layoutInflater), this) {
            sectionHolder.button.setOnClickListener { addBalance() }
            headerSection.titleText.setOnClickListener { showInfoPopup(it) }
            // Shown only for an account that was never activated. onAccountActivated hides it
            // again.
            footerText.setVisible(UserSession.Instance.isAccountNeverActivated())
            // Both groups go into the same selector, which is also the checked-change listener for
            // each.
            selector.optionsGroup1 = choiceGroup
            selector.optionsGroup2 = optionGroup
            choiceGroup.setOnCheckedChangeListener(selector)
            optionGroup.setOnCheckedChangeListener(selector)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = UserSession.Instance.getCurrentCard()
        // Without a current card, the name is null and the add icon is shown instead of a card
        // image.
        PaymentMethodBinder(card?.displayName, card?.cardImageAsset ?: R.drawable.ic_add, UpdatePaymentStateAction(this), strings)
            .invoke(requireBinding())
        selector.selectCurrentAmount()
        UserSession.Instance.balanceLiveData.observe(viewLifecycleOwner, AccountBalanceObserver(this))
        // Empty shows loading and Success hides it. Failure hides it and hands errorCause to
        // onSelected. Any other result is ignored.
        navigationEvents.value.resultLiveData.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Empty -> showLoading()
                is Result.Success -> hideLoading()
                is Result.Failure -> {
                    hideLoading()
                    onSelected(result.errorCause)
                }
                else -> Unit
            }
        })
        // The cached balance appears at once. The fetch below refreshes it through the observed
        // balance data.
        setBalance(UserSession.Instance.userBalance)
        fetchAccountBalance()
    }

    override fun onDestroyView() {
        requestHelper.cancelRequests("AccountBalanceFragment")
        popupWindow?.dismiss()
        super.onDestroyView()
    }

    fun fetchAccountBalance() = navigationEvents.value.refreshAccountBalance()

    /** Adds the chosen amount to the balance, charged to the default card. */
    private fun addBalance() {
        // The title text anchors the info popup, so hiding it keeps the popup from opening during
        // the request.
        showLoading()
        requireBinding().headerSection.titleText.setVisible(false)
        val body = JSONObject()
        // The float is widened for JSON, for example 25f becomes 25.0.
        body.put("amount", desiredAmount.toDouble())
        body.put("paymentMethod", UserSession.Instance.getToken())
        // The response and the error listener each get this fragment. The error listener is
        // wrapped by requestHelper before use.
        RequestManager.Instance.requestQueue.add(
            requestHelper.applyRetryPolicyAndTag(
                HeaderObjectRequest(
                    Request.Method.POST,
                    "${ServerUrls.serverUrl()}/v2/users/me/recharges/",
                    body,
                    AddBalanceResponseListener(this),
                    requestHelper.wrapListener(AddBalanceErrorListener(this))
                ),
                "AccountBalanceFragment"
            )
        )
    }

    /** Confirms the top-up; OK reloads the balance, then runs onConfirm. */
    fun showConfirmDialog(onConfirm: () -> Unit) {
        // The message uses desiredAmount as it is when the dialog is built. Because the dialog is
        // not cancelable, only OK closes it.
        createDialogBuilder(this)
            .setCustomTitle(dialogTitleView(context, "Balance added"))
            .setView(dialogMessageView(context, "${formatPrice(desiredAmount)} was added to your balance."))
            .setPositiveButton("OK") { dialog, which ->
                ExitDialogClickListener(this).onClick(dialog, which)
                onConfirm()
            }
            .setCancelable(false)
            .show()
    }

    /** The account is active now, so the activation note goes away. */
    fun onAccountActivated() = requireBinding().footerText.setVisible(false)

    private fun showInfoPopup(anchor: View) {
        val text = TextView(requireContext()).apply {
            setText(R.string.onboard_tab_five_details)
            // These are raw pixels, not dp.
            setPadding(32, 32, 32, 32)
            // The Long literal converts to the Int ARGB value for opaque white.
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        text.setOnClickListener(DismissPopupClickListener(this))
        popupWindow = popup
        // Posting to the anchor runs the show later on the main thread, after the current layout
        // pass.
        anchor.post(ShowPopupRunnable(anchor, popup, this))
    }

    override fun setBalance(balance: Float) {
        requireBinding().subtitleText.text = formatPrice(balance)
    }

    /** Checks the preset button with this id. */
    override fun showMessage(messageId: Int) {
        // messageId is treated as a view id. When no view has it, the safe call does nothing.
        requireBinding().root.findViewById<RadioButton>(messageId)?.isChecked = true
    }

    override fun setRange(previousTripAt: Int, nextTripAt: Int) {
        Toast.makeText(requireContext(), "Choose an amount between ${formatPrice(previousTripAt)} and ${formatPrice(nextTripAt)}.", Toast.LENGTH_SHORT).show()
    }

    override fun hideProgress() = hideLoading()

    /** The chosen amount. */
    override fun showTitle(title: Int) {
        // The preset becomes the amount addBalance sends, for example 20 becomes 20f and is sent
        // as 20.0.
        desiredAmount = title.toFloat()
        requireBinding().sectionHolder.titleView.text = "Auto-replenish: ${formatPrice(title)}"
    }

    companion object {
        @JvmStatic
        fun newInstance(onboarding: Boolean) = AccountBalanceFragment().apply {
            // Stored under the key that isOnboardingMode reads.
            arguments = bundleOf("ONBOARDING_KEY" to onboarding)
        }
    }
}
