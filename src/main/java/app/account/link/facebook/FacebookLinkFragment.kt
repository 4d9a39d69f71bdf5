/*
 * Lets the user link or unlink a Facebook account from a single button. The base class's
 * onViewCreated calls onLoginResult with the current account map, which sets the button label and
 * its click action: either send an unlink request, or start a Facebook login with read
 * permissions. The login outcome returns through onActivityResult into the CallbackManager, which
 * passes it to FacebookLoginCallback; on success, the token is sent as a link request. onUpdate
 * relabels the button after a request, and onDestroy unregisters the callback from the shared
 * LoginManager.
 */
package app.account.link.facebook

import com.miroza.ptandroid.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.callbacks.ChangePasswordFragment
import app.account.link.fragment.AuthRequest
import app.account.link.fragment.LinkAccountsFragment
import app.auth.provider.SocialProvider
import app.util.AppExtensions.shouldReport
import app.util.AppExtensions.getTypeface
import app.util.AppExtensions.logException
import app.util.AppExtensions.setVisible
import app.network.NetworkUtils
import app.request.ApiRequests
import app.request.FontType
import app.sync.listener.SyncListener
import app.user.social.facebook.FacebookLoginConstants
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.WebDialog
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * [LinkAccountsFragment] implementation that links or unlinks the user's Facebook account.
 *
 * A [FacebookCallback] is registered with the [LoginManager] through a [CallbackManager], which
 * receives the login activity results.
 */
class FacebookLinkFragment : LinkAccountsFragment(), SyncListener {

    /**
     * Assigned in onCreateView, which runs before the base class uses it in onViewCreated and
     * onDestroyView; reading it before then throws.
     */
    override lateinit var volleyHelper: ApiRequests

    /**
     * Callback implementation used to handle the following facebook authorization states:
     *  - [onSuccess]
     *  - [onCancel]
     *  - [onError]
     *
     * On success the link request is sent with the token of the [LoginResult].
     */
    private inner class FacebookLoginCallback: FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            // The first argument true marks a link request, paired with the access token; the
            // unlink path passes false and no token.
            loginHelper.sendRequest(
                true,
                loginResult.accessToken.token,
                volleyHelper,
                activity,
                this@FacebookLinkFragment
            )
        }

        /**
         * A cancelled login sends nothing and leaves the button as it was.
         */
        override fun onCancel() {}

        override fun onError(error: FacebookException) {
            logException(error, "Error during link account status change with facebook auth", shouldReport(error))
            // The error is always logged, but the user sees a toast only when there is no network;
            // any other failure stays silent on screen.
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                Toast.makeText(requireContext(), R.string.network_error_message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * The same instance must be both registered with the LoginManager and fed in onActivityResult,
     * or login results never reach loginCallback.
     */
    private val callbackManager: CallbackManager = CallbackManagerImpl()

    private fun setFacebookButtonText(isLinked: Boolean) {
        if (isLinked) {
            facebookButtonText.setText(R.string.button_disconnect_facebook)
        } else {
            facebookButtonText.setText(R.string.button_connect_facebook)
        }
    }

    private val loginHelper = AuthRequest(SocialProvider.FACEBOOK, instanceTag)

    private val loginCallback = FacebookLoginCallback()

    private lateinit var facebookButtonContainer: View
    private lateinit var facebookButtonText: TextView

    /**
     * The button is hidden during loading and shown again by hideLoading. Both need
     * facebookButtonContainer, so they are only valid after onCreateView.
     */
    override fun showLoading() {
        super.showLoading()

        facebookButtonContainer.setVisible(false)
    }

    override fun hideLoading() {
        super.hideLoading()

        facebookButtonContainer.setVisible(true)
    }

    override fun onLoginResult(accounts: Map<String, String>) {
        hideLoading()

        setFacebookButtonText(hasLinkedAccount(accounts, SocialProvider.FACEBOOK))

        // The listener checks the accounts map given to this call, so the choice between unlink
        // and login follows that map.
        facebookButtonContainer.setOnClickListener {
            if (hasLinkedAccount(accounts, SocialProvider.FACEBOOK)) {
                // Unlink request: false and no token, with this fragment as the listener.
                loginHelper.sendRequest(false, null, volleyHelper, activity, this)
            } else {
                // Register our callback handler with the LoginManager, then
                // prompt the user to log in with the required read permissions.
                LoginManager.getInstance().let {
                    it.registerCallback(callbackManager, loginCallback)
                    val permissions = FacebookLoginConstants.FacebookPermissions.READ_PERMISSIONS
                    it.logInWithReadPermissions(this, permissions)
                }
            }
        }
    }

    /**
     * Only relabels the button. requestStatus is not consulted, and the click listener set in
     * onLoginResult is left unchanged.
     */
    override fun onUpdate(requestStatus: Boolean, linkedAccountsMap: Map<String, String>) {
        setFacebookButtonText(hasLinkedAccount(linkedAccountsMap, SocialProvider.FACEBOOK))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass runs first, then callbackManager routes Facebook login results to
        // loginCallback.
        super.onActivityResult(requestCode, resultCode, data)
        // Delegate the result to the callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_facebook_link, container, false)
        volleyHelper = app.request.ApiRequests()
        sendTitleChange(getString(R.string.button_facebook_text))
        facebookButtonContainer = root.findViewById(R.id.social_login_clickable_container)
        root.findViewById<ImageView>(R.id.facebook_logo).let {
            it.setImageResource(R.drawable.ic_facebook_18dp)
            it.setContentDescription(getString(R.string.button_connect_facebook))
        }
        facebookButtonContainer.setBackgroundResource(R.drawable.bg_facebook_auth)
        facebookButtonText = root.findViewById(R.id.social_login_button_text)
        // This is a static Facebook SDK setting, so it themes such web dialogs across the app, not
        // just here.
        WebDialog.setWebDialogTheme(R.style.Theme_Promo_Facebook)
        root.findViewById<TextView>(R.id.text).typeface = getTypeface(activity, FontType.CONTENT_FONT)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // LoginManager is a singleton and would otherwise keep this fragment's callback registered
        // after destruction.
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    override fun onSave() { openFragment(ChangePasswordFragment::class.java.canonicalName) }

    override fun onVerify() {
        Toast.makeText(
            activity,
            "Please Log into your facebook account",
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {

        const val DEFAULT_CODE: Int = 0
    }
}
