/*
 * Shows a full-screen page with a partly coloured title and a validity date taken from the
 * EXPIRATION_DATE_KEY argument. Continue goes to the dashboard through DeactivationNavigator with
 * the changed flag set, and learn more opens a web dialog. The lifecycle follows the same pattern
 * as DeactivatedAccountDialog: the style is set in onCreate, the binding and listeners in
 * onCreateView, the window is resized in onStart, and onViewCreated reports the launch once.
 */
package app.pricematch.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import app.account.deactivation.DeactivationNavigator
import app.adapter.WebDialogBuilder
import app.dialog2.ConfigurableBuilder
import app.extensions.asApi
import app.extensions.getColorCompat
import app.extensions.lazyArg
import app.extensions.withColoredPart
import app.presentation.account.deactivation.offer.accept.PriceMatchAcceptedAnalytics
import app.ui.binding.FragmentPriceMatchAcceptedBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PriceMatchAcceptedFragment : DialogFragment(),
    View.OnClickListener,
    ConfigurableBuilder<FragmentPriceMatchAcceptedBinding> by FragmentViewBindingHolderImpl<FragmentPriceMatchAcceptedBinding>() {

    /**
     * Read from the fragment arguments on first use, in onCreateView. Date treats it as epoch
     * milliseconds.
     */
    private val expirationDate: Long by lazyArg("EXPIRATION_DATE_KEY")

    /**
     * Gives a two-digit month, day and year joined by dots, in the device's default time zone.
     */
    private val formatter = SimpleDateFormat("MM.dd.yy", Locale.getDefault())

    private val browser by lazy { WebDialogBuilder(requireContext()) }
    private val presenter: PriceMatchAcceptedAnalytics by viewModel()

    private val navigator: DeactivationNavigator by inject {
        parametersOf(requireActivity())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // showChanged = true adds the dashboard_changed extra, which the leave button of
            // DeactivatedAccountDialog does not send.
            R.id.continue_button -> navigator.openDashboard(showChanged = true)
            R.id.learn_more -> browser.showDialog(null, "/learn-more/gold-member".asApi(), lifecycle, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreenAcceptedTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = initBinding(FragmentPriceMatchAcceptedBinding.inflate(layoutInflater), this) {
        continueButton.setOnClickListener(this@PriceMatchAcceptedFragment)
        learnMore.setOnClickListener(this@PriceMatchAcceptedFragment)

        priceMatchAcceptedTitle.text = getString(R.string.price_match_flow_accepted_title)
            .withColoredPart(
                getString(R.string.price_match_flow_accepted_title_coloured_part),
                getColorCompat(R.color.red),
                true
            )

        validityDate.text = formatter.format(Date(expirationDate))
    }

    override fun onStart() {
        super.onStart()

        // Resizes on every start, once the dialog window exists.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state is null only on first creation, so recreation does not report the launch
        // again.
        if (savedInstanceState == null) presenter.onLaunch()
    }
}
