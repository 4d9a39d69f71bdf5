/*
 * Shows the fuel purchase summary and lets the user open a sub-step or confirm payment. Three text
 * rows each swap a step fragment into the shared sheet container with a back-stack entry, and the
 * submit button launches confirmPayment on the FuelingFlowViewModel shared with the host activity.
 * The payment row is filled from UserSession's current card when the view is created and again on
 * each loading emission. The view model's title decides whether the price breakdown shows.
 */
package app.fuel.pump

import app.util.AppExtensions.requireBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.creditcards.CreditCardsFragment
import app.dialog2.ConfigurableBuilder
import androidx.lifecycle.viewModelScope
import app.fuel.viewmodel.FuelingFlowViewModel
import app.fuel.viewmodel.confirmPayment
import kotlinx.coroutines.launch
import app.notification.UserSession
import app.ui.binding.GasStationDetailBinding as FragmentConfirmPurchaseBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ConfirmPurchaseFragment : Fragment(), ConfigurableBuilder<FragmentConfirmPurchaseBinding> {
    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Resolved on first use through Koin against the host activity, so the other fueling fragments
     * get the same instance; NONE skips locking because only main-thread lifecycle and click code
     * reads it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(FuelingFlowViewModel::class, null, null)
    }

    private val bindingHolder = FragmentViewBindingHolderImpl<FragmentConfirmPurchaseBinding>()

    private fun onClick(view: View) {
        when (view.id) {
            R.id.review_text -> showFragment(SelectFuelAmountFragment(), "fuel_amount_tag")
            R.id.distance_text -> {
                val fragment = CreditCardsFragment().apply {
                    arguments = bundleOf("ONBOARDING_KEY" to false)
                }
                showFragment(fragment, "edit_credit_card_fragment_tag")
            }
            R.id.open_text -> showFragment(EnterPumpNumberFragment(), "pump_number_tag")
        }
    }

    private fun onConfirm(view: View) {
        if (view.id == R.id.submit_button) {
            // Launched in viewModelScope rather than a fragment scope, so the payment call keeps
            // running if this view is torn down and is cancelled only when the view model is
            // cleared.
            viewModel.viewModelScope.launch { viewModel.confirmPayment() }
        }
    }

    fun bindCardDetails() {
        val userCard = UserSession.Instance.getCurrentCard()

        // A card with card_type Debit and last_4 4242 gives Debit **** 4242; with no current card,
        // the text falls back to the add-card prompt and the image to the generic cc drawable.
        val infoText = userCard?.let { card ->
            "${card.card_type} **** ${card.last_4}"
        } ?: getText(R.string.add_credit_card)

        val logoImage = userCard?.getCardImageAsset() ?: R.drawable.cc

        requireBinding<FragmentConfirmPurchaseBinding>().apply {
            confirmPurchasePaymentMethod.text = infoText
            paymentMethodImage.setImageResource(logoImage)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        parentFragmentManager.beginTransaction().apply {
            // The tag names the back-stack entry, not the fragment, because replace gets a null
            // tag; pressing back pops to this summary.
            replace(
                R.id.sheet_fragment_container,
                fragment,
                null
            )
            addToBackStack(tag)
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = bindingHolder.bindView(
        FragmentConfirmPurchaseBinding.inflate(inflater),
        this
    ) {
        viewModel = this@ConfirmPurchaseFragment.viewModel
        lifecycleOwner = viewLifecycleOwner
        reviewText.setOnClickListener(::onClick)
        distanceText.setOnClickListener(::onClick)
        openText.setOnClickListener(::onClick)
        submitButton.setOnClickListener(::onConfirm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindCardDetails()

        // Any emission, whatever its value, re-reads the card from UserSession.
        viewModel.loading.observe(viewLifecycleOwner) {
            bindCardDetails()
        }

        viewModel.title.observe(viewLifecycleOwner) {
            requireBinding<FragmentConfirmPurchaseBinding>().apply {
                // Only the exact title Fill Up hides the breakdown; any other title, including
                // null, shows it.
                confirmPurchasePriceBreakdownLayout.visibility = if (it == "Fill Up") View.GONE else View.VISIBLE
            }
        }
    }

    override fun configure(block: (FragmentConfirmPurchaseBinding) -> Unit) =
        bindingHolder.configure(block)
}
