/*
 * Screen for linking or unlinking a Google account. onCreateView builds the ActionButtonsBinding
 * by hand. When account state arrives, onLoginResult labels the primary button and sets what a tap
 * does: if Google is already linked, the tap unlinks through linkHelper; otherwise it launches a
 * Google sign-in intent. The launcher's callback parses the sign-in result and, on success, sends
 * the link request with the returned token. onUpdate only relabels the button, and the navigation
 * panel text hands off to UnlinkClickListener.
 */
package app.linkaccounts.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.account.link.fragment.AuthRequest
import app.account.link.fragment.LinkAccountsFragment as BaseLinkAccountFragment
import app.auth.provider.SocialProvider
import app.dashboard.modules.Result
import app.dialog2.ConfigurableBuilder
import app.request.ApiRequests
import app.signin.google.SignInIntentProvider
import app.sync.listener.SyncListener
import app.callbacks.ChangePasswordFragment
import app.ui.binding.ActionButtonsBinding
import app.ui.binding.TextPairBinding
import app.user.account.logout.ClearAllLoginInfo
import app.util.AppExtensions.requireBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.ui.view.ColoredButtonWithIcon
import org.koin.android.ext.android.inject

class LinkAccountsFragment : BaseLinkAccountFragment(), SyncListener, ConfigurableBuilder<ActionButtonsBinding> {
    private val binding = FragmentViewBindingHolderImpl<ActionButtonsBinding>()
    /**
     * Created once, during construction, with the instanceId from the base class, and reused for
     * both linking and unlinking.
     */
    private val linkHelper = AuthRequest(SocialProvider.GOOGLE, instanceId)
    private val viewModel: SignInIntentProvider by inject()
    /**
     * Public so that UnlinkClickListener can call clearAll on it.
     */
    val vehicleService: ClearAllLoginInfo by inject()
    private val requestFactory = ApiRequests()
    /**
     * Hands the base class the same ApiRequests instance that the link requests here use.
     */
    override val volleyHelper: ApiRequests
        get() = requestFactory

    /**
     * AndroidX requires registerForActivityResult before the fragment is created, so it is set up
     * as a property. The callback hides the loading shown before launch, whatever the outcome.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            hideLoading()
            val signInResult = viewModel.parseSignInResult(result.data)
            // Any Result other than Success or Failure is ignored without feedback.
            when (signInResult) {
                is Result.Success -> {
                    // Passes true along with the sign-in token, while the already-linked branch in
                    // onLoginResult passes false with no token.
                    linkHelper.sendRequest(true, signInResult.data.token, requestFactory, activity, this)
                }
                is Result.Failure -> {
                    Toast.makeText(requireContext(), signInResult.errorCause.message, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }

    /**
     * The label depends only on whether the map holds a Google entry, as hasLinkedAccount judges
     * it.
     */
    override fun onUpdate(linked: Boolean, linkedAccountsMap: Map<String, String>) {
        updateLinkButton(hasLinkedAccount(linkedAccountsMap, SocialProvider.GOOGLE))
    }

    private fun updateLinkButton(linked: Boolean) {
        requireBinding<ActionButtonsBinding>()
            .primaryButton
            .setText(
                getString(
                    if (linked) {
                        R.string.unlink_google_account
                    } else {
                        R.string.link_google_account
                    }
                )
            )
    }

    /**
     * The click handler captures this accounts map. A later onUpdate changes the label but not
     * what a tap does until onLoginResult runs again.
     */
    override fun onLoginResult(accounts: Map<String, String>) {
        hideLoading()
        updateLinkButton(hasLinkedAccount(accounts, SocialProvider.GOOGLE))
        requireBinding<ActionButtonsBinding>()
            .primaryButton
            .setOnClickListener {
                if (hasLinkedAccount(accounts, SocialProvider.GOOGLE)) {
                    linkHelper.sendRequest(false, null, requestFactory, activity, this)
                    return@setOnClickListener
                }
                // If no sign-in intent can be built, the error is shown and loading is never
                // started.
                val action = viewModel.createSignInIntent()
                when (action) {
                    is Result.Success -> {
                        showLoading()
                        resultLauncher.launch(action.data)
                    }
                    is Result.Failure -> {
                        showError(action.errorCause)
                    }
                    else -> {}
                }
            }
    }

    /**
     * Inflates the layout and looks up the three views the binding needs. If any is absent it
     * throws a NullPointerException naming the first one missing. For example, if navigationPanel
     * exists but google_link_button does not, missingId ends as google_link_button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogView: View = layoutInflater.inflate(R.layout.fragment_liked_accounts, null)
        var missingId = R.id.navigationPanel
        val navigationPanel = dialogView.findViewById<TextView>(R.id.navigationPanel)
        if (navigationPanel != null) {
            // The same TextView fills both halves of the pair, so secondTextView is
            // navigationPanel itself.
            val navigationPanelBinding = TextPairBinding(navigationPanel, navigationPanel)
            val genericButton = dialogView.findViewById<ColoredButtonWithIcon>(R.id.google_link_button)
            if (genericButton != null) {
                val text = dialogView.findViewById<TextView>(R.id.text)
                if (text != null) {
                    val actionButtonsBinding = ActionButtonsBinding(
                        dialogView as ConstraintLayout,
                        navigationPanelBinding,
                        genericButton,
                        text
                    )
                    // Inside the block the binding is the receiver, so the fragment must be named
                    // with this@LinkAccountsFragment.
                    return binding.bindView(actionButtonsBinding, this) {
                        this.navigationPanel.secondTextView.setOnClickListener(UnlinkClickListener(this@LinkAccountsFragment))
                    }
                }
                missingId = R.id.text
            } else {
                missingId = R.id.google_link_button
            }
        }
        // getResourceName returns the full package:type/entry name, which makes the exception
        // message point to the exact view id.
        val resourceName = dialogView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the screen title once the view exists.
        sendTitleChange(getString(R.string.link_social_account))
    }

    /**
     * Configuration is passed to the view-binding holder, which owns the binding's lifetime.
     */
    override fun configure(f: ActionButtonsBinding.() -> Unit): ActionButtonsBinding {
        return binding.configure(f)
    }

    /**
     * Opens ChangePasswordFragment through its canonical class name.
     */
    override fun onSave() {
        openFragment(ChangePasswordFragment::class.java.canonicalName)
    }

    override fun onVerify() {
        Toast.makeText(activity, R.string.successfully_linked, Toast.LENGTH_SHORT).show()
    }
}
