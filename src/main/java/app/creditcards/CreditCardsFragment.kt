/*
 * Shows the user's saved payment cards and handles adding, fixing, deleting and choosing the
 * default card. loadCards sends a Volley request and passes the result array to UserSession
 * through applyAccountInfo. The list is then read back from the session into CardListAdapter. The
 * adapter calls back into onEditCard, onFixCard and onDeleteCard, and view clicks arrive through
 * onClick. Every request is tagged "CreditCardsFragment" so onDestroyView can cancel them.
 * Onboarding mode comes from the arguments or the host's intent extras; in that mode the add-card
 * screen opens by itself and the activity finishes after a card is added.
 */
package app.creditcards

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Response
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.models.UserCard
import app.account.link.dialog.SkipAccountSetupDialog
import app.onboarding.DashboardNavigator
import analytics.core.AnalyticsEvent.UserAction
import app.geofence.log.net.HeaderObjectRequest
import app.creditcards.Refreshable
import app.dialog.BaseDialogFragment
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.domain.settings.RemoteConfigSource
import app.util.AppExtensions.createDialogBuilder
import app.extensions.applyAccountInfo
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.getTypeface
import app.extensions.lifecycle
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.setViewEnabled
import app.extensions.setToolbarAction
import app.util.AppExtensions.showNetworkError
import app.extensions.showSnackbar
import app.geofence.log.net.HeaderStringRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.notification.UserSession
import app.onboarding.model.ScreenAnalytics
import app.user.payment.PaymentMethodsAnalytics
import app.request.ApiRequests
import app.request.FontType
import resources.StringResolver
import app.toll.adapter.CardListAdapter
import app.ui.binding.MainScreenBinding2
import app.ui.dialog.confirm.RetryDialog
import app.ui.dialog.state.DialogResult
import app.ui.dialog.state.DialogViewModel
import app.account.link.dialog.SkipAccountSetupDialog as SkipAccountSetupActions
import app.account.link.dialog.SkipAccountSetupObserver
import app.user.payment.LoadingViewModel
import app.user.account.payment.LoadPaymentMethodsResult
import app.account.payment.AddPaymentLauncher as PaymentLauncher
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Acts as its own refresh, click, adapter and binding-configuration listener, so every view and
 * adapter callback comes back to this instance.
 */
class CreditCardsFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener,
    CardListAdapter.CardListAdapterListener, ConfigurableBuilder<MainScreenBinding2> {

    /**
     * Injected lazily with the activity as a parameter, so it is resolved on first use in
     * onViewCreated, when the fragment is attached; only SkipAccountSetupObserver uses it.
     */
    private val eventBus: DashboardNavigator by inject { parametersOf(requireActivity()) }
    private val resourcesProvider: StringResolver by inject()
    private val dialogViewModel: DialogViewModel by sharedViewModel()
    /**
     * Analytics view model scoped to this fragment and created with the "page_add_payment" screen
     * parameter; it records page views, skips and card events.
     */
    private val cardActions: ScreenAnalytics by viewModel { parametersOf("page_add_payment") }
    /**
     * Only isFetched() is consulted: the empty-list placeholder appears only after this source
     * reports fetched.
     */
    private val emptyStateFlags: RemoteConfigSource by inject()
    /**
     * Shared with the activity; markResultOk sets its isLoading to true.
     */
    private val cardsViewModel: LoadingViewModel by sharedViewModel()
    /**
     * Holds the Lazy from Koin's viewModel() rather than delegating to it, so callers must read
     * .value to reach the view model.
     */
    internal val cardsRepository = viewModel<PaymentMethodsAnalytics>()
    /**
     * Created with this fragment and request code 8888; the result comes back through
     * handleActivityResult in onActivityResult.
     */
    private val paymentLauncher: PaymentLauncher by inject { parametersOf(this@CreditCardsFragment, 8888) }

    /**
     * Keeps only the default-card dialog so onDestroyView can dismiss it; the delete dialog is
     * bound to the lifecycle instead.
     */
    private var dialog: Dialog? = null
    /**
     * Created in onCreateView; the many !! uses rely on the view already existing when they run.
     */
    internal var cardListAdapter: CardListAdapter? = null
    /**
     * Set by onFixCard and read when the fix button is pressed on the next panel.
     */
    internal var brokenCard: UserCard? = null
    /**
     * Set in onAttach and cleared in onDetach; onEditCard's host!! throws if the fragment is
     * detached.
     */
    internal var host: Refreshable? = null
    /**
     * Backs requireBinding and configure; binding access is only valid between onCreateView and
     * onDestroyView.
     */
    private val bindingHolder = FragmentViewBindingHolderImpl<MainScreenBinding2>()
    /**
     * Supplies request parameters, the retry policy, wrapped error listeners and the cancellation
     * of tagged requests.
     */
    private val requestFactory = ApiRequests()

    companion object {
        // List position treated as the default card when a card is deleted.
        const val defaultIndex = 0

        @JvmStatic
        fun onboardingArgs(onboarding: Boolean): Bundle {
            return bundleOf(
                "ONBOARDING_KEY" to onboarding
            )
        }

        @JvmStatic
        fun createArguments(onboarding: Boolean): Bundle = onboardingArgs(onboarding)
    }

    /**
     * Asks the user to confirm the default card. On OK, the adapter's selectedCard token becomes
     * the session token, then the result is marked OK and the host is refreshed. The dialog is not
     * cancelable, so it closes only through OK or Cancel.
     */
    override fun onEditCard() {
        val builder = createDialogBuilder(this)
        builder.setCustomTitle(dialogTitleView(activity, "Default Payment Method"))
            .setView(
                dialogMessageView(
                    activity,
                    "By pressing OK, you are confirming your payment method will be automatically charged."
                )
            )
            .setPositiveButton("OK") { dialogInterface: DialogInterface, i: Int ->
                val adapter = cardListAdapter!!
                // When nothing is selected, the session is left alone, but the result is still
                // marked OK and the host still refreshes.
                adapter.selectedCard?.let { card ->
                    UserSession.Instance.setToken(card.token)
                    adapter.refreshSelectedToken()
                    // Clearing the selection after the token is applied keeps the adapter from
                    // offering the same choice again.
                    adapter.selectedCard = null
                    adapter.notifyDataSetChanged()
                }
                markResultOk()
                host!!.refresh()
            }
            .setNegativeButton("Cancel", null)
            .setCancelable(false)
        // Stored so that onDestroyView dismisses it if it is still open.
        dialog = builder.show()
    }

    /** Loads the cards again from the server. */
    internal fun reloadCards() = loadCards()

    /**
     * Shows the progress bar, then enqueues the card request. onDone runs only after a parsed
     * success, never after a network error or a JSONException, so callers can chain actions that
     * need fresh cards.
     */
    private fun loadCards(onDone: () -> Unit = {}) {
        showLoading()
        val listener = Response.Listener<JSONObject> { response ->
            hideLoading()
            // Stops any pull-to-refresh indicator, whichever way the request ended.
            requireBinding().swipeRefresh.isRefreshing = false
            try {
                if (response.has("result")) {
                    val array = response.getJSONArray("result")
                    val session = UserSession.Instance
                    // The response array is stored in the session first, and the adapter then
                    // reads userCards from the session, not from the response.
                    session.applyAccountInfo(array)
                    val cards = session.userCards
                    requireBinding {
                        // Example: with no cards and flags not yet fetched, the list stays visible
                        // with an empty adapter instead of the placeholder.
                        if (cards.isNullOrEmpty() && emptyStateFlags.isFetched()) {
                            recyclerView.visibility = View.GONE
                            emptyCreditCardsPlaceholder.visibility = View.VISIBLE
                        } else {
                            recyclerView.visibility = View.VISIBLE
                            emptyCreditCardsPlaceholder.visibility = View.GONE
                            // A null session list becomes an empty list, so the adapter never
                            // receives null.
                            cardListAdapter!!.cards = cards ?: emptyList()
                            cardListAdapter!!.refreshSelectedToken()
                            cardListAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
                // Reached even when the response has no "result" key; then the list is untouched
                // but the result is still marked OK.
                markResultOk()
                onDone()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { volleyError ->
            hideLoading()
            requireBinding().swipeRefresh.isRefreshing = false
            showNetworkError(context, volleyError)
        }
        // The parameter bundle supplies the HTTP method (default 1) and the resource id used to
        // build the URL.
        val params = requestFactory.cardsParams(0)
        // The tag matches the one cancelled in onDestroyView, so pending callbacks do not touch a
        // destroyed binding.
        val statusRequest = HeaderObjectRequest(
            params.getInt("method", 1),
            ServerUrls.paymentMethodUrl(params.getString("s_resource_id", "")),
            null,
            listener,
            requestFactory.wrapErrorListener(errorListener)
        ).setRetryPolicy(requestFactory.retryPolicy()).setTag("CreditCardsFragment")
        // Requests go on the shared RequestManager queue, not on a queue owned by this fragment.
        RequestManager.Instance.requestQueue.add(statusRequest)
    }

    /**
     * Fragment arguments take priority. If neither the arguments nor the extras hold the key, this
     * throws, and since onViewCreated calls it, view creation fails.
     */
    private fun isOnboarding(): Boolean {
        val arguments = arguments
        if (arguments != null && arguments.containsKey("ONBOARDING_KEY")) {
            return arguments.getBoolean("ONBOARDING_KEY")
        }
        // Falls back to the extras the host screen was started with
        val extras = getIntentExtras()
        if (extras == null || !extras.containsKey("ONBOARDING_KEY")) {
            throw IllegalStateException("required credit card onboarding parameter not specified")
        }
        return extras.getBoolean("ONBOARDING_KEY")
    }

    /**
     * Tells the caller activity that card data may have changed, whether or not anything was
     * edited.
     */
    internal fun markResultOk() {
        cardsViewModel.isLoading.value = true
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * Logs the card-details event before launching; the outcome comes back through
     * onActivityResult.
     */
    private fun launchAddCard() {
        cardActions.analytics.trackEvent(UserAction("page_card_details"))
        paymentLauncher.launchAddPayment()
    }

    override fun showLoading() {
        requireBinding().progressBarInclude.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireBinding().progressBarInclude.progressBar.visibility = View.GONE
    }

    /**
     * Remembers the card, then advances dualFrame to its next child with a right-enter, left-exit
     * animation; the fix button lives on that panel.
     */
    override fun onFixCard(brokenCard: UserCard) {
        this.brokenCard = brokenCard
        requireBinding {
            dualFrame.setInAnimation(activity, R.anim.right_enter)
            dualFrame.setOutAnimation(activity, R.anim.left_exit)
            dualFrame.showNext()
        }
    }

    /**
     * The launcher turns the raw activity result into a LoadPaymentMethodsResult, and each case is
     * handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = paymentLauncher.handleActivityResult(requestCode, resultCode, data)
        when (result) {
            // Idle means the result was not for this launcher or nothing happened, so there is
            // nothing to do.
            LoadPaymentMethodsResult.Idle -> {
            }
            LoadPaymentMethodsResult.Loading -> {
                showSnackbar(R.string.toast_credit_card_added)
                cardActions.analytics.trackEvent(UserAction("add_card_success"))
                // In onboarding, the activity finishes only after the reload succeeds, because
                // onDone is not called on failure.
                loadCards {
                    if (isOnboarding()) {
                        requireActivity().finish()
                    }
                }
            }
            is LoadPaymentMethodsResult.Failure -> {
                // The tag links this dialog to onDialogEvent, where a positive answer opens the
                // add-card flow again.
                BaseDialogFragment.showDialog(
                    "",
                    result.errorMessage,
                    false,
                    "SUBMIT_PAYMENT_FAILED_DIALOG_TAG",
                    RetryDialog(),
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context does not implement Refreshable.
        this.host = context as Refreshable
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.action_button -> launchAddCard()
            // The fix button is disabled and the progress bar shown before the request is built,
            // to block repeat taps while it is pending.
            R.id.fixButton -> try {
                showLoading()
                requireBinding().fixButton.setViewEnabled(false)
                val brokenCard = brokenCard
                if (brokenCard != null) {
                    // The request body only clears the card's broken flag.
                    val update = JSONObject()
                    update.put("broken", false)
                    // Operation code 2 and the card token select the method and the resource id
                    // for this card.
                    val params = requestFactory.cardParams(2, brokenCard.token)
                    val request = HeaderObjectRequest(
                        params.getInt("method", 1),
                        ServerUrls.paymentMethodUrl(params.getString("s_resource_id", "")),
                        update,
                        FixPaymentListener(this),
                        requestFactory.wrapErrorListener(FixPaymentErrorListener(this))
                    ).setRetryPolicy(requestFactory.retryPolicy()).setTag("CreditCardsFragment")
                    RequestManager.Instance.requestQueue.add(request)
                } else {
                    Toast.makeText(activity, "Could not find card!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                "error attempting to fix: $e"
            }
            // Skip does nothing outside onboarding. Inside it, the skip is logged and a
            // confirmation dialog opens, and SkipAccountSetupObserver handles the answer through
            // dialogViewModel.
            R.id.action_skip -> if (isOnboarding()) {
                cardActions.trackSkip(cardActions.screenName)
                BaseDialogFragment.showDialog(
                    resourcesProvider.getString(R.string.confirmation_title),
                    resourcesProvider.getString(R.string.skip_account_setup_message),
                    false,
                    "SkipAccountSetupConfirmationDialog",
                    SkipAccountSetupActions(),
                    requireFragmentManager(),
                    lifecycle
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates and binds the layout through the holder; the block runs with the binding as
        // receiver.
        return bindingHolder.bindView(MainScreenBinding2.inflate(layoutInflater), this) {
            val typeface = getTypeface(activity, FontType.TITLE_FONT)
            addButton.typeface = typeface
            refreshText.typeface = typeface
            textYourCards.typeface = typeface

            swipeLeftEdit.typeface = getTypeface(activity, FontType.CONTENT_FONT)
            fixPaymentDialog.typeface = getTypeface(activity, FontType.CONTENT_FONT)
            textYourCards2.typeface = typeface
            fixButton.typeface = typeface
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // The adapter gets this fragment as its listener, which is how edit, fix and delete
            // requests reach it.
            cardListAdapter = CardListAdapter(requireContext(), this@CreditCardsFragment)
            recyclerView.adapter = cardListAdapter
            // Safe call: if host is null, no title is reported.
            host?.onSelected("Payment Cards")
            swipeRefresh.setOnRefreshListener(this@CreditCardsFragment)
            actionButton.setOnClickListener(this@CreditCardsFragment)
            fixButton.setOnClickListener(this@CreditCardsFragment)
            // The rental vehicle note is shown only when the session reports the service
            // available.
            if (UserSession.Instance.isServiceAvailable()) {
                rentalVehiclesSupportNote.typeface = typeface
                rentalVehiclesSupportNote.visibility = View.VISIBLE
            } else {
                rentalVehiclesSupportNote.visibility = View.GONE
            }
        }
    }

    /**
     * Cancels tagged requests before the view goes away, so their listeners do not call
     * requireBinding afterwards.
     */
    override fun onDestroyView() {
        requestFactory.cancelRequests("CreditCardsFragment")
        if (dialog != null) dialog!!.dismiss()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.host = null
    }

    /**
     * Hides the swipe indicator at once; the progress bar shows loading instead.
     */
    override fun onRefresh() {
        requireBinding().swipeRefresh.isRefreshing = false
        loadCards()
    }

    /**
     * On first creation, cached session cards fill the list with no network call; after a state
     * restore, the cards are reloaded from the server.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val cards = UserSession.Instance.userCards
            requireBinding {
                if (cards.isNullOrEmpty() && emptyStateFlags.isFetched()) {
                    recyclerView.visibility = View.GONE
                    emptyCreditCardsPlaceholder.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    emptyCreditCardsPlaceholder.visibility = View.GONE
                    cardListAdapter!!.cards = cards ?: emptyList()
                    cardListAdapter!!.refreshSelectedToken()
                    cardListAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            loadCards()
        }
        val pageAnalytics = cardActions
        // The page view is logged once per fresh creation, not again after recreation.
        if (savedInstanceState == null) {
            pageAnalytics.trackPageView()
        }
        // In onboarding, add-card opens by itself when the session has no current card, and the
        // toolbar gets a Skip action routed to onClick.
        if (isOnboarding()) {
            if (UserSession.Instance.getCurrentCard() == null) {
                launchAddCard()
            }
            requireActivity().setToolbarAction(R.string.skip, this)
        }
        // Two observers watch the same dialog state: one for skip-account dialogs and one for this
        // fragment's own tagged dialogs.
        dialogViewModel.state.observe(
            viewLifecycleOwner,
            SkipAccountSetupObserver(eventBus, dialogViewModel, "CreditCardsFragment", null)
        )
        dialogViewModel.state.observe(viewLifecycleOwner, Observer(::onDialogEvent))
    }

    /**
     * Only tagged results are handled. For the payment-failure tag, a positive button relaunches
     * add-card, and the dialog state is dismissed either way.
     */
    private fun onDialogEvent(value: DialogResult) {
        if (value is DialogResult.TaggedResult) {
            when (value.tag) {
                "SUBMIT_PAYMENT_FAILED_DIALOG_TAG" -> {
                    if (value.code == DialogInterface.BUTTON_POSITIVE) {
                        launchAddCard()
                    }
                    dialogViewModel.dismiss()
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting. The default is moved locally before the server
     * answers, so the list updates even if the delete later fails.
     */
    override fun onDeleteCard(token: String) {
        val dismissClickListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
            cardListAdapter?.let {
                if (token == UserSession.Instance.getToken()) {
                    // Example: with 3 cards, 3 - 1 = 2 > 0, so the next card becomes default. With
                    // 1 card, 0 > 0 fails, so the token stays and only row 0 is redrawn.
                    if (it.cards.size - 1 > defaultIndex) {
                        val card = UserSession.Instance.firstCardAfterCurrentDefault()
                        if (card != null) {
                            UserSession.Instance.setToken(card.token)
                        }
                        it.refreshSelectedToken()
                        it.notifyDataSetChanged()
                    }
                    it.notifyItemChanged(defaultIndex)
                }
            }
            showLoading()
            // Volley method code 3 is DELETE, sent to the URL built from the card token.
            val request = HeaderStringRequest(
                3,
                ServerUrls.paymentMethodUrl(token),
                DeleteCardListener(this),
                DeleteCardErrorListener(this)
            ).setRetryPolicy(requestFactory.retryPolicy()).setTag("CreditCardsFragment")
            RequestManager.Instance.requestQueue.add(request)
        }
        val builder = createDialogBuilder(this)
        builder.setCustomTitle(dialogTitleView(requireContext(), getString(R.string.confirmation_title)))
            .setView(dialogMessageView(requireContext(), getString(R.string.delete_card_message)))
            .setPositiveButton(
                R.string.delete_card_confirm,
                dismissClickListener
            )
            .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
            }
        val dialog = builder.create()
        // The fragment lifecycle is passed to the dialog through the lifecycle extension; the
        // dialog is not stored in the dialog field.
        dialog.lifecycle(lifecycle)
        dialog.show()
    }

    /**
     * Lets outside code configure the binding through the same holder that owns it.
     */
    override fun configure(l: MainScreenBinding2.() -> Unit): MainScreenBinding2 {
        return bindingHolder.configure(l)
    }
}
