package app.pricematch.offer

import app.util.text.TextUtils2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.WebDialogBuilder
import app.deactivation.dto.DeactivationSurvey
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.account.deactivation2.AccountDeactivationViewModel
import app.presentation.account.deactivation.offer.accept.AcceptPriceMatchOfferViewModel
import app.presentation.account.deactivation.offer.accept.PriceMatchOfferAnalytics
import app.ui.binding.FragmentPriceMatchOfferBinding
import analytics.core.AnalyticsEvent
import app.util.getColorOf
import app.util.getStringOrDefault
import app.util.getViewModel
import app.util.highlightSubstring
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl

/**
 * Offers a price match before the account gets deactivated.
 */
class PriceMatchOfferFragment : BaseFragment(), View.OnClickListener,
    ConfigurableBuilder<FragmentPriceMatchOfferBinding> {

  /**
   * Instantiate the view model used to perform the claim offer operation.
   */
  internal val acceptViewModel by lazy(LazyThreadSafetyMode.NONE) {
    // No locking: these view models are only read from UI callbacks and LiveData observers, which
    // run on the main thread.
    getViewModel<AcceptPriceMatchOfferViewModel>()
  }

  /**
   * Instantiate the view model used to perform analytics for deactivation offers.
   */
  private val offerViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<PriceMatchOfferAnalytics>()
  }

  /**
   * Instantiate the view model used to perform the account deactivation subsequent operations.
   */
  internal val deactivationViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<AccountDeactivationViewModel>()
  }

  /**
   * Read once, on the first accept click rather than at creation; a missing or
   * non-DeactivationSurvey argument throws IllegalArgumentException carrying the key.
   */
  private val survey by lazy {
    arguments?.get(KEY_SURVEY) as? DeactivationSurvey
        ?: throw IllegalArgumentException(KEY_SURVEY)
  }

  /**
   * Instantiate a dialog presenter used to display web dialog.
   */
  private val presenter by lazy {
    WebDialogBuilder(requireContext())
  }

  /**
   * Holds the view binding while the view of this fragment exists.
   */
  private val bindingHolder = FragmentViewBindingHolderImpl<FragmentPriceMatchOfferBinding>()

  /**
   * Ids not listed here, and a null view, are ignored.
   */
  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.acceptButton -> {
        offerViewModel.analytics.log(
            AnalyticsEvent.ViewClicked(ANALYTICS_ACCEPT)
        )
        acceptViewModel.acceptOffer(survey)
      }

      R.id.declineButton -> {
        offerViewModel.analytics.log(
            AnalyticsEvent.ViewClicked(ANALYTICS_DECLINE)
        )
        deactivationViewModel.deactivateAccount()
      }

      R.id.infoView -> {
        offerViewModel.analytics.log(
            AnalyticsEvent.ViewClicked(MARKER_LEARN_MORE)
        )
        // The dialog gets the fragment's lifecycle, not the view's, and can be dismissed by
        // tapping outside.
        presenter.showDialog(
            null,
            content = TextUtils2.appendPrefixed(StringBuilder(), FAQ_LINK),
            lifecycle = lifecycle,
            isOutsideDismissable = true
        )
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FragmentPriceMatchOfferBinding.inflate(layoutInflater)
    return bindingHolder.bindView(binding, this, BindingCleaner)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only tracked when the fragment is created for the first time.
    if (savedInstanceState == null) {
      offerViewModel.track()
    }

    // Now that we have a view, it is safe to access binding.
    val binding = bindingHolder.binding
        ?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle")
    with(binding) {
      // With no stored first name, the placeholder is formatted with an empty string.
      priceMatchTitle.text = getString(R.string.pricematch_placeholder, getStringOrDefault(KEY_NAME, ""))
      val offer = getString(R.string.pricematch_offer)
      val highlight = getString(R.string.pricematch_offer_highlight)

      // Colours and bolds the highlight text inside the offer text.
      priceMatchSubtitle.text =
          offer.highlightSubstring(
              target = highlight,
              color = getColorOf(R.color.brandYellow),
              bold = true
          )
      actionButton.setOnClickListener(this@PriceMatchOfferFragment)
      infoView.setOnClickListener(this@PriceMatchOfferFragment)
    }

    // Observe for changes made on the accept view model.
    acceptViewModel.resultLiveData
        .observe(viewLifecycleOwner, CallbackObserver(AcceptOfferObserver(this)))

    // Observe for changes made on the deactivation view model.
    deactivationViewModel.resultLiveData
        .observe(viewLifecycleOwner, CallbackObserver(DeactivationStateObserver(this)))

    binding.titleView.setOnClickListener(this)
  }

  override fun configure(block: FragmentPriceMatchOfferBinding.() -> Unit): FragmentPriceMatchOfferBinding {
    return bindingHolder.configure(block = block)
  }

  /**
   * These keys must match the ones used by whoever writes the arguments and preferences.
   */
  companion object {
    /**
     * Preference key of the first name shown in the title.
     */
    private const val KEY_NAME = "firstName"

    /**
     * Argument key of the deactivation survey.
     */
    private const val KEY_SURVEY = "SURVEY_KEY"

    /**
     * Analytics event logged when the learn more link is clicked.
     */
    private const val MARKER_LEARN_MORE = "clicked_price_match_learn_more"

    /**
     * Path of the learn more page.
     */
    private const val FAQ_LINK = "/learn-more/gold-member"

    private const val ANALYTICS_ACCEPT = "clicked_price_match_accept"

    private const val ANALYTICS_DECLINE = "clicked_price_match_deactivate"
  }
}
