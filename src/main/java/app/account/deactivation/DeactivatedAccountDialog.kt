/*
 * Builds a full-screen deactivation notice. onCreate applies the frameless style and calls
 * initZendesk on the injected SupportLauncher. onCreateView fills a numbered list from a
 * remote-config string array and routes the three buttons to onClick. onClick sends leave to
 * DeactivationNavigator, contact to the SupportLauncher and learn more to a WebDialogBuilder,
 * logging analytics for the last two.
 */
package app.account.deactivation

import app.pricematch.offer.showDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.adapter.WebDialogBuilder
import app.dialog2.ConfigurableBuilder
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.extensions.asApi
import app.account.deactivation2.AccountDeactivatedAnalytics
import app.support.SupportLauncher
import app.ui.binding.FragmentAccountDeactivatedBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Full-screen dialog shown when the user's account is deactivated. */
class DeactivatedAccountDialog : DialogFragment(),
    View.OnClickListener,
    ConfigurableBuilder<FragmentAccountDeactivatedBinding> by FragmentViewBindingHolderImpl<FragmentAccountDeactivatedBinding>()
{
    private val settings: RemoteConfigSource by inject()

    /**
     * Koin resolves this lazily on first use, so requireActivity is called only once the fragment
     * is attached.
     */
    private val navigator: DeactivationNavigator by inject {
        parametersOf(requireActivity())
    }

    private val viewModel: SupportLauncher by inject {
        parametersOf(requireContext())
    }

    private val presenter: AccountDeactivatedAnalytics by viewModel()

    /**
     * Lazy, so requireContext runs only when learn more is first tapped.
     */
    private val browser by lazy { WebDialogBuilder(requireContext()) }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreenTheme)

        // Runs in onCreate, before the buttons exist, so a contact click always comes after
        // initZendesk.
        viewModel.initZendesk()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = initBinding(FragmentAccountDeactivatedBinding.inflate(layoutInflater), this) {
        // One numbered row per note, numbering starts at 1
        settings.getStringArray(RemoteConfigKey.ACCOUNT_DEACTIVATED_NOTES).forEachIndexed { i, note ->
            (View.inflate(requireContext(), R.layout.card_numbered, null) as ViewGroup)
                .run {
                    // i is zero-based and i.inc() shifts it, so a three-note array shows rows 1, 2
                    // and 3. An empty array adds no rows.
                    findViewById<TextView>(R.id.noteIndex)
                        .text = getString(R.string.numbered_information_with_format, i.inc())
                    findViewById<TextView>(R.id.noteMessage)
                        .text = note
                    // Rows are appended in array order.
                    deactivationNotesContainer.addView(this)
                }
        }

        leave.setOnClickListener(this@DeactivatedAccountDialog)
        learnMore.setOnClickListener(this@DeactivatedAccountDialog)
        contact.setOnClickListener(this@DeactivatedAccountDialog)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here matches no branch and does nothing.
        when (v?.id) {
            R.id.leave -> navigator.openDashboard(false)
            R.id.contact -> {
                presenter.analytics.logEvent("clicked_deactivated_contact_us")
                viewModel.launchRequestActivity(false)
            }
            R.id.learn_more -> {
                presenter.analytics.logEvent("clicked_deactivated_learn_more")
                browser.showDialog(null, "/learn-more/deactivation".asApi(), lifecycle, true)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on each start, after the dialog window exists. If the fragment has no dialog, the
        // safe calls skip the resize.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state is non-null after recreation, such as on rotation, so onLaunch fires once
        // per fresh show and not on every rebuild.
        if (savedInstanceState == null) presenter.onLaunch()
    }
}
