/*
 * Serves as the entry screen: it routes a logged-in, verified user straight to the dashboard, may
 * open PIN verification for a new user who arrived through a deep link, and otherwise offers
 * sign-up through Facebook, Google or email, or sign-in. The Facebook path runs
 * authWithFacebook.login, then this activity's SignInCallbacks methods, then a Graph "me" request
 * whose FacebookProfileCallback feeds facebookViewModel.resultLiveData.
 * onFacebookProfileLoadingState observes that data and opens sign-up or shows an error. The Google
 * path starts an intent with request code 3900 and reads the result in onActivityResult.
 * checkPlayServices runs first in onCreate, onResume and every click, and the deeplink field is
 * forwarded to whichever screen opens next.
 */
package com.miroza.ptandroid

import app.util.AppExtensions
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import app.auth.provider.SocialProvider
import com.miroza.ptandroid.bases.BaseActivity
import analytics.core.AnalyticsEvent
import app.analytics.image.ViewBackgroundTarget
import app.network.NetworkUtils.isNetworkAvailable
import data.source.instanceid.InstanceIdTokenStore
import app.ui.binding.ActivityLandingScreenBinding
import app.url.impl.DefaultQueryParser
import app.map.error.ErrorCause
import com.miroza.ptandroid.infrastructure.social.login.analytics.LoginAnalytics
import app.signin.SignInCallbacks
import app.signin.google.SignInIntentProvider as AuthWithGoogle
import com.miroza.ptandroid.infrastructure.user.auth.AuthWithFacebook
import app.dashboard.modules.Result as OperationState
import app.auth.analytics.AuthProviderAnalytics
import app.facebook.profile.FacebookProfileCallback
import app.facebook.profile.FacebookProfileViewModel
import app.onboarding.model.AuthProfileInfo
import app.notification.UserSession
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.util.AppExtensions.shouldReport
import com.miroza.ptandroid.utils.isValidUrl
import app.util.AppExtensions.logException
import com.miroza.ptandroid.utils.showToastMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

class LandingScreen : BaseActivity(), GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, SignInCallbacks {

    private val analyticsViewModel: AuthProviderAnalytics by viewModel()

    private val facebookViewModel: FacebookProfileViewModel by viewModel()

    private val instanceIdTokenStore: InstanceIdTokenStore by inject()

    /**
     * Both injected parameters are this activity, which also implements SignInCallbacks, so
     * onAuthSuccess, onAuthCancelled and onAuthFailure receive the Facebook results.
     */
    private val authWithFacebook: AuthWithFacebook by inject { parametersOf(this, this) }
    private val googleSignIn: AuthWithGoogle by inject()
    private val loginAnalytics = LoginAnalytics()
    /**
     * Reacts only to log-in (old token null) and log-out (new token null). A refresh from one
     * non-null token to another changes nothing. In both handled cases facebookToken ends up
     * holding the non-null side.
     */
    private val accessTokenTracker: AccessTokenTracker = object : AccessTokenTracker() {
        /**
         * Called when the access token changes from one token to another.
         *
         * @param oldAccessToken The old AccessToken.
         * @param currentAccessToken The new AccessToken.
         */
        override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
            if (oldAccessToken == null) {
                facebookToken = currentAccessToken
                loginAnalytics.onFacebookLogin()
            } else if (currentAccessToken == null) {
                facebookToken = oldAccessToken
                // Revoke the granted permissions, then log out of Facebook.
                GraphRequest(
                    oldAccessToken, "/me/permissions/", null, HttpMethod.DELETE,
                    { LoginManager.getInstance().logOut() }
                ).executeAsync()
            }
        }
    }

    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityLandingScreenBinding by lazy {
        ActivityLandingScreenBinding.inflate(layoutInflater)
    }

    /**
     * Holds the Play Services error dialog from checkPlayServices, not a Facebook dialog. It is
     * kept so a second dialog is not stacked on a visible one and so onDestroy can dismiss it.
     */
    private var facebookDialog: Dialog? = null
    /**
     * Read from the launch intent in onCreate and passed on to sign-up, sign-in or the dashboard
     * so the link survives the hand-off.
     */
    private var deeplink: String? = null
    /**
     * Set by the token tracker and used by onAuthSuccess when the callback supplies no token.
     */
    private var facebookToken: AccessToken? = null
    private lateinit var signUpWithEmailButton: View

    private val queryParser = DefaultQueryParser()

    /*
    * To handle both login and signup from facebook, these callback functions are called
    * from AuthWithFacebook class.
    * */
    override fun onAuthSuccess(accessToken: AccessToken?) {
        analyticsViewModel.trackSignUpProvider(SocialProvider.FACEBOOK)
        // Prefers the token from the callback and falls back to the last one the tracker recorded.
        val token = accessToken ?: facebookToken
        if (token != null) {
            val viewModel = facebookViewModel
            // Setting Empty makes the observer show loading before the asynchronous profile
            // request returns.
            viewModel.resultLiveData.value = OperationState.Empty
            val request = GraphRequest.newMeRequest(token, FacebookProfileCallback(viewModel))
            val parameters = Bundle()
            parameters.putString("fields", "id,first_name,last_name,email")
            request.parameters = parameters
            request.executeAsync()
        } else {
            // Neither source has a token, so the flow is abandoned: loading hidden, provider
            // cleared, profile state reset.
            val message = getString(R.string.facebook_profile_loading_failed)
            hideLoading()
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            analyticsViewModel.clearIdentityProvider()
            facebookViewModel.setIdle()
        }
    }

    fun openPinVerification() {
        // Removing the extra from the activity's intent means a later read of this intent no
        // longer finds the link that PIN verification has consumed.
        intent.removeExtra("deeplink")
        setIntent(intent)
        startActivity(PinVerificationScreen.createIntent(false, this))
    }

    /**
     * Shared exit for email (AuthProfileInfo.EMPTY), Facebook and Google. It clears the loading
     * and profile state before leaving so the screen is idle when the user comes back.
     */
    fun openSignUp(prefilledValues: AuthProfileInfo) {
        hideLoading()
        facebookViewModel.setIdle()
        val signupIntent = Intent(this, SignUpScreen::class.java)
        signupIntent.putExtra("AUTH_PROFILE_INFO", prefilledValues)
        deeplink?.also {
            signupIntent.putExtra("deeplink", it)
        }
        startActivity(signupIntent)
    }

    /**
     * Same reset as the no-token case in onAuthSuccess, but shows the failure's own message.
     */
    private fun showErrorToast(cause: ErrorCause) {
        hideLoading()
        Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show()
        analyticsViewModel.clearIdentityProvider()
        facebookViewModel.setIdle()
    }

    private fun onFacebookProfileLoadingState(state: OperationState<AuthProfileInfo>) {
        when (state) {
            // Idle is the resting state that setIdle restores, so it needs no UI change.
            OperationState.Empty -> showLoading()
            is OperationState.Success -> openSignUp(state.data)
            is OperationState.Failure -> showErrorToast(state.errorCause)
            OperationState.Idle -> Unit
        }
    }

    /**
     * Shows the Play Services resolution dialog when needed.
     * Returns true only when a new dialog was shown.
     */
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(status)) {
            // A null dialog counts as not visible.
            val isDialogNotVisible = facebookDialog?.isShowing != true
            if (isDialogNotVisible) {
                facebookDialog =
                    googleApiAvailability.getErrorDialog(this, status, 2404).apply {
                        // Not cancelable, so the user cannot dismiss the dialog without acting on
                        // it.
                        this?.setCancelable(false)
                        this?.show()
                    }
                return true
            }
        }
        return false
    }

    private companion object {
        /**
         * Zero tells overridePendingTransition to use no enter or exit animation.
         */
        const val NO_FLAGS = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code, so loading is cleared after Facebook results as well.
        hideLoading() // Hide loading when coming back from google signin activity.
        // 3900 matches the code used when starting the Google sign-in intent in onClick. Every
        // other code is handed to the Facebook callback manager.
        if (requestCode == 3900) {
            when (val result = googleSignIn.parseSignInResult(data)) {
                is OperationState.Success -> {
                    val profile = result.data
                    // A profile from another provider throws IllegalStateException here instead of
                    // opening sign-up.
                    check(profile.authProvider == SocialProvider.GOOGLE) {
                        "Google profile info contains invalid auth provider ${profile.authProvider}"
                    }
                    openSignUp(profile)
                    analyticsViewModel.trackSignUpProvider(profile.authProvider)
                }
                is OperationState.Failure -> {
                    Toast.makeText(this, result.errorCause.message, Toast.LENGTH_LONG).show()
                    analyticsViewModel.clearIdentityProvider()
                }
                else -> Unit
            }
        } else {
            // Passes the result to the Facebook SDK so it can complete the login and invoke this
            // activity's SignInCallbacks methods.
            authWithFacebook.callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        // A newly shown Play Services dialog swallows the click.
        if (checkPlayServices()) return

        when (v.id) {
            R.id.signUpWithFacebookButton -> {
                authWithFacebook.login()
            }
            R.id.signUpWithEmailButton -> {
                analyticsViewModel.analytics.notifyEvent(AnalyticsEvent.ViewClicked("clicked_get_started"))
                openSignUp(AuthProfileInfo.EMPTY)
            }
            R.id.sign_in -> {
                analyticsViewModel.analytics.notifyEvent(AnalyticsEvent.ViewClicked("clicked_sign_in"))
                val intent = Intent(this, SignInScreen::class.java)
                deeplink?.also {
                    intent.putExtra("deeplink", it)
                }
                startActivity(intent)
            }
            R.id.signUpWithGoogleButton -> {
                // Only Success and Failure are acted on. Any other state leaves the screen
                // unchanged.
                when (val signInIntent: OperationState<Intent> = googleSignIn.createSignInIntent()) {
                    is OperationState.Success -> {
                        showLoading()
                        // Loading stays visible until onActivityResult hides it.
                        startActivityForResult(signInIntent.data, 3900)
                    }
                    is OperationState.Failure -> {
                        hideLoading()
                        showToastMessage(signInIntent.errorCause.message)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // this will hide the window title at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // checks if deeplink is pre-filled
        if (intent.hasExtra("deeplink")) {
            deeplink = intent.getStringExtra("deeplink")
        }
        val signInButton = findViewById<TextView>(R.id.sign_in)
        signInButton.setOnClickListener(this)
        signInButton.paint.isUnderlineText = true
        signUpWithEmailButton = findViewById(R.id.signUpWithEmailButton)
        signUpWithEmailButton.setOnClickListener(this)

        Glide.with(this).load(R.drawable.ic_blurry_bg)
            .into(ViewBackgroundTarget(findViewById(R.id.background)))

        // The logo tap is fully delegated and gets the analytics and instance-id store.
        findViewById<View>(R.id.icon_profile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogoClickHandler.onLogoClicked(this@LandingScreen, analyticsViewModel, instanceIdTokenStore)
            }
        })

        binding.signUpWithFacebookButton.setOnClickListener(this)
        binding.signUpWithGoogleButton.setOnClickListener(this)

        // Routing happens only when no Play Services dialog was just shown. loggedIn actually
        // holds isVerified, so a logged-in but unverified user falls through to the normal landing
        // setup.
        if (!checkPlayServices()) {
            val loggedIn = UserSession.Instance.isVerified()
            if (UserSession.Instance.isLoggedIn()) {
                val intent = Intent(this@LandingScreen, DashboardScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    deeplink?.also {
                        putExtra("deeplink", it)
                    }
                }
                if (loggedIn) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(intent)
                    // remove animation on landing screen.
                    overridePendingTransition(NO_FLAGS, NO_FLAGS)
                    return
                }
            } else if (!deeplinkHandled && deeplink != null &&
                !UserSession.Instance.isVerified() && !UserSession.Instance.isLoggedIn() &&
                AppExtensions.getPreference("newUser", false)
            ) {
                val uri = deeplink!!
                deeplinkHandled = try {
                    if (uri.isValidUrl()) {
                        val decodedFullURL = URLDecoder.decode(uri, "UTF-8")
                        val url = URL(decodedFullURL)
                        val queryParams = queryParser.parseQuery(url)
                        // Without a nav_tag parameter the tag is the URL path with its slashes removed.
                        val navTag = if (queryParams.containsKey("nav_tag")) {
                            queryParams["nav_tag"]
                        } else {
                            url.path.replace("/", "")
                        }
                        // Written with the literal first, so a null navTag yields false instead of
                        // throwing.
                        val isPinVerification: Boolean = "pin_verify".equals(navTag)
                        if (isPinVerification) {
                            openPinVerification()
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } catch (e: MalformedURLException) {
                    logException(e, "Landing Screen Deeplink Error", true)
                    false
                } catch (e: UnsupportedEncodingException) {
                    logException(e, "Landing Screen Deeplink Error", true)
                    false
                } catch (e: IllegalArgumentException) {
                    logException(e, "Landing Screen Deeplink Error", true)
                    false
                }
                // Returning here, as after starting the dashboard, skips Facebook token tracking
                // and observer registration.
                if (deeplinkHandled) {
                    return
                }
            }
        }
        val currentAccessToken: AccessToken? = AccessToken.getCurrentAccessToken()
        // An existing, unexpired Facebook session is recorded in analytics at startup, just as a
        // fresh log-in is in the tracker.
        if (currentAccessToken != null && !currentAccessToken.isExpired) {
            loginAnalytics.onFacebookLogin()
        }
        // Paired with stopTracking in onDestroy.
        accessTokenTracker.startTracking()

        val viewModel = facebookViewModel
        // Bound to this activity's lifecycle, so profile states are delivered only while it is
        // active.
        viewModel.resultLiveData.observe(this, Observer(::onFacebookProfileLoadingState))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog here keeps it from outliving its activity's window.
        if (facebookDialog?.isShowing == true) {
            facebookDialog?.dismiss()
        }
        accessTokenTracker.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on return, for example after the user leaves to resolve Play Services. The
        // visibility check keeps a showing dialog from being duplicated.
        checkPlayServices()
    }

    override fun onAuthCancelled() {
        analyticsViewModel.clearIdentityProvider()
    }

    override fun onAuthFailure(error: FacebookException) {
        analyticsViewModel.clearIdentityProvider()
        logException(error, "Error during sign up with facebook auth", shouldReport(error))
        // The user sees a message only when there is no network. Other failures are only logged.
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_internet_available, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}
