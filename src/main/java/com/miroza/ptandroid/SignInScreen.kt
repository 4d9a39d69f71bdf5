/*
 * Runs the sign-in screen, which offers username and password, Facebook and Google sign-in, a
 * password reset request and a control that clears stored login metrics. Every sign-in path ends
 * in signIn, which checks the input, asks AccountManager for permission and then starts location
 * updates carrying a SignInFlowState with the provider and credentials. Google results come back
 * through onActivityResult under code 1900, and all other results go to the Facebook callback
 * manager, which answers through onAuthSuccess, onAuthCancelled or onAuthFailure. A location
 * permission answer under code 206 either fetches the last location and passes it to
 * signInLocation, or goes straight to navigateAfterSignIn, which picks the dashboard or PIN
 * verification. Network requests are tagged "SignInScreen" so that onDestroy can cancel them.
 */
package com.miroza.ptandroid

import app.request.ApiRequests as NetworkHelper
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.gms.tasks.OnSuccessListener
import app.AppServices as SessionInfo
import app.location.base.ServerUrls
import com.miroza.ptandroid.bases.BaseActivity
import app.network.NetworkUtils
import app.permission.location.LocationPermissionHandler as AccountManager
import com.miroza.ptandroid.databinding.ActivitySignInBinding
import app.dashboard.modules.Result as Outcome
import app.onboarding.model.AuthProfileInfo as GoogleProfileInfo
import app.signin.analytics.SignInAnalytics as SignInViewModel
import com.miroza.ptandroid.domain.user.listener.LocationRequestListener
import com.miroza.ptandroid.domain.user.listener.SignInListener
import app.util.AppExtensions.getTypeface
import app.util.AppExtensions.logException
import com.miroza.ptandroid.extensions.requestLocationPermission
import app.util.AppExtensions.setViewEnabled
import app.util.AppExtensions.shouldReport
import com.miroza.ptandroid.extensions.showMessage
import app.request.FontType
import app.network.listeners.ForwardingListener
import app.geofence.log.net.HeaderObjectRequest
import com.miroza.ptandroid.infrastructure.user.auth.AuthWithFacebook
import app.signin.SignInCallbacks as FacebookAuthCallback
import app.callbacks.SignInErrorListener
import app.callbacks.SignInFlowState
import app.callbacks.SignInSuccessListener
import app.callbacks.SignInTokenLambda
import app.callbacks.signInLocation
import app.signin.google.SignInIntentProvider
import app.notification.RequestManager
import app.notification.UserSession
import app.user.account.logout.ClearAllLoginInfo
import app.ui.isLocationPermissionGranted
import app.location.geo.LocationResolver as SessionStore
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.auth.provider.SocialProvider
import app.net.callbacks.ResultCallback
import app.network.headers.HttpMethod
import app.network.request.transport.HttpRequestSender
import com.facebook.FacebookException
import com.facebook.AccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SignInScreen : BaseActivity(), View.OnClickListener, SignInListener, FacebookAuthCallback,
    LocationRequestListener {
    /**
     * Assigned in onCreate; signIn and the forgot-password branch read it, so neither may run
     * before onCreate.
     */
    private lateinit var usernameEditText: EditText
    /**
     * Disabled once a sign-in flow has been started, so a second tap cannot start another one.
     */
    lateinit var signInButton: Button
    private val networkHelper = NetworkHelper()
    /**
     * Filled only from the launching intent's "deeplink" extra, and passed on only to the
     * dashboard intent.
     */
    private var deeplink: String? = null
    private val authPresenterLazy = viewModel<SignInViewModel>()
    val accountManagerLazy = inject<AccountManager>()
    /**
     * The screen is given as both Koin parameters, so the injected Facebook helper is bound to
     * this activity instance.
     */
    private val facebookAuthLazy = inject<AuthWithFacebook> { parametersOf(this, this) }
    private val loginMetricsLazy = inject<ClearAllLoginInfo>()
    private val googleAuthLazy = inject<SignInIntentProvider>()
    val sessionInfoLazy = inject<SessionInfo>()
    val sessionStoreLazy = inject<SessionStore>()

    /**
     * The view model is created on first access; clearIdentityProvider and the track calls all go
     * through this getter.
     */
    val analytics: SignInViewModel
        get() = authPresenterLazy.value

    /**
     * Inflated on first use, which is the setContentView call in onCreate; later binding lookups
     * reuse the same instance.
     */
    val binding: ActivitySignInBinding by lazy {
        ActivitySignInBinding.inflate(layoutInflater)
    }

    /**
     * An inner class, so it sends through this screen's networkHelper.
     */
    val requestSender = RequestSender()

    private val accountManager: AccountManager
        get() = accountManagerLazy.value

    private val loginMetrics: ClearAllLoginInfo
        get() = loginMetricsLazy.value

    private val facebookAuth: AuthWithFacebook
        get() = facebookAuthLazy.value

    private val googleAuth: SignInIntentProvider
        get() = googleAuthLazy.value

    private val sessionStore: SessionStore
        get() = sessionStoreLazy.value

    /**
     * The token argument is not used. Because the provider is not NONE, signIn goes ahead even
     * when both text fields are empty.
     */
    override fun onAuthSuccess(data: AccessToken?) {
        analytics.trackLogin(SocialProvider.FACEBOOK)
        signIn(SocialProvider.FACEBOOK)
    }

    override fun onSignInComplete() = navigateAfterSignIn()

    /**
     * Reads both fields even for social providers and passes them into SignInFlowState unchanged,
     * empty or not.
     */
    fun signIn(provider: SocialProvider) {
        try {
            showLoading()
            val username = usernameEditText.text.toString()
            val password = findViewById<EditText>(R.id.passwordEditText).text.toString()
            val hasUsername = username != ""
            val hasPassword = password != ""
            // && binds tighter than ||, so this reads as provider != NONE || (hasUsername &&
            // hasPassword): social sign-in skips the credential check.
            if (provider != SocialProvider.NONE || hasUsername && hasPassword) {
                val manager = accountManager
                // The id handed to this callback travels with the flow state into
                // SignInTokenLambda, which requestLocationUpdates then receives.
                manager.requestPermission(this, object : (String) -> Unit {
                    override fun invoke(id: String) {
                        manager.requestLocationUpdates(this@SignInScreen, SignInTokenLambda(SignInFlowState(this@SignInScreen, provider, username, password), id))
                    }
                })

                signInButton.setViewEnabled(false)
            } else {
                hideLoading()
                // For example, username "a" with an empty password gives hasUsername true, so the
                // toast asks for a password.
                val message =
                    if (!hasUsername && !hasPassword) "Please enter username and password"
                    else if (hasUsername) "Please enter a password" else "Please enter a username"
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception in this flow resets the chosen identity provider and is logged with
            // reporting turned on.
            analytics.clearIdentityProvider()
            logException(e, "exception caught on sign in: ", true)
        }
    }

    /**
     * A verified session opens the dashboard; any other session goes to PIN verification with
     * false as its first argument.
     */
    fun navigateAfterSignIn() {
        if (UserSession.Instance.isVerified()) {
            val intent = Intent(this, DashboardScreen::class.java)
            deeplink?.let {
                intent.putExtra("deeplink", it)
            }
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the dashboard
            // cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            startActivity(PinVerificationScreen.createIntent(false, this))
        }
    }

    /**
     * The location is handled on a Dispatchers.Default coroutine, with the screen wrapped in a
     * LocationSuccessListener for the signInLocation extension.
     */
    override fun requestLocation() {
        if (isLocationPermissionGranted()) {
            fetchLastLocation(OnSuccessListener<Location> { location ->
                lifecycleScope.launch(Dispatchers.Default) {
                    LocationSuccessListener(this@SignInScreen).signInLocation(location)
                }
            })
        } else {
            // The user's answer arrives in onRequestPermissionsResult under the same code.
            requestLocationPermission(this, 206)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Loading is hidden before the request code is checked, because the Google branch of
        // onClick shows it before starting the intent.
        hideLoading()
        // 1900 is the Google sign-in request code
        if (requestCode == 1900) {
            // On success a profile whose provider is GOOGLE signs in first and is tracked second,
            // the reverse of the Facebook order; any other provider throws.
            when (val result = googleAuth.parseSignInResult(intent)) {
                is Outcome.Success -> {
                    val profile: GoogleProfileInfo = result.data
                    if (profile.authProvider == SocialProvider.GOOGLE) {
                        signIn(profile.authProvider)
                        analytics.trackLogin(profile.authProvider)
                    } else {
                        throw IllegalStateException("Google profile info contains invalid auth provider " + profile.authProvider)
                    }
                }
                is Outcome.Failure -> {
                    // A failed result shows its cause and resets the identity provider, so no
                    // sign-in starts.
                    Toast.makeText(this, result.errorCause.message, Toast.LENGTH_LONG).show()
                    analytics.clearIdentityProvider()
                }
                else -> {}
            }
        } else {
            // Every other request code is given to the Facebook callback manager, which then calls
            // back into onAuthSuccess, onAuthCancelled or onAuthFailure.
            facebookAuth.callbackManager.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_to_previous_screen -> onBackPressed()
            R.id.clear_metrics_tv -> {
                loginMetrics.clearAll()
                Toast.makeText(this, R.string.cleared_metrics, Toast.LENGTH_SHORT).show()
            }
            R.id.signInButton -> {
                // signIn runs first; afterwards the keyboard is hidden only if some view holds
                // focus.
                signIn(SocialProvider.NONE)
                val currentFocus = currentFocus
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
            R.id.facebook_signin_btn -> facebookAuth.login()
            // The intent is launched under 1900, the same code onActivityResult checks, and
            // loading stays visible until that result comes back.
            R.id.google_signin_btn -> when (val result = googleAuth.createSignInIntent()) {
                is Outcome.Success -> {
                    showLoading()
                    startActivityForResult(result.data, 1900)
                }
                is Outcome.Failure -> {
                    hideLoading()
                    showMessage(result.errorCause.message)
                }
                else -> {}
            }
            // The username field is sent as the "email" value in a POST to serverUrl() +
            // "/reset-password/". The success and error listeners receive this screen, and the
            // error listener is wrapped by the helper.
            R.id.text_forgotpass -> {
                analytics.analytics.dispatchMarker("clicked_forgot_password")
                val username = usernameEditText.text.toString()
                showLoading()
                try {
                    if (username.isNotEmpty()) {
                        val params = JSONObject()
                        params.put("email", username)
                        params.put("appVersion", "2.1.1")
                        val helper = networkHelper
                        val listener = SignInSuccessListener<JSONObject>(this)
                        val errorListener = SignInErrorListener(this)
                        val request: Request<*> = HeaderObjectRequest(
                            Request.Method.POST,
                            ServerUrls.serverUrl() + "/reset-password/",
                            params,
                            listener,
                            helper.wrapListener(errorListener)
                        )
                            .setRetryPolicy(helper.getRetryPolicy())
                            .setTag("SignInScreen")
                        RequestManager.Instance.requestQueue.add(request)
                    } else {
                        // An empty username sends nothing; loading is hidden again and a toast
                        // asks for the username.
                        hideLoading()
                        Toast.makeText(
                            applicationContext,
                            "Please enter username.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The window flags and requestWindowFeature come before setContentView, and setFeatureInt
     * comes after it, as Android requires for a custom title.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_SECURE
        window.setFlags(8192, 8192)
        overridePendingTransition(R.anim.fade_in, R.anim.slide_left_in)
        // FEATURE_CUSTOM_TITLE
        requestWindowFeature(7)
        setContentView(binding.root)
        val restored = bundle != null
        // A saved bundle means the activity was recreated, so the page view is tracked only on a
        // first launch.
        if (!restored) {
            analytics.trackSignInPage()
        }
        if (intent.hasExtra("deeplink")) {
            deeplink = intent.getStringExtra("deeplink")
        }
        window.setFeatureInt(7, R.layout.custom_title)
        val title = findViewById<TextView>(R.id.title)
        title.setText(R.string.sign_in_title)
        title.typeface = getTypeface(this, FontType.TITLE_FONT)
        val usernameInput = findViewById<EditText>(R.id.usernameEditText)
        usernameEditText = usernameInput
        // Fills the username field with the email stored in UserSession.
        usernameInput.setText(UserSession.Instance.getEmail())
        signInButton = findViewById<Button>(R.id.signInButton)
        binding.textForgotpass.typeface = getTypeface(this, FontType.CONTENT_FONT)
        binding.orText.typeface = getTypeface(this, FontType.CONTENT_FONT)
        // Every clickable view listed here is routed to onClick, which branches on the view id.
        findViewById<View>(R.id.text_forgotpass).setOnClickListener(this)
        signInButton.setOnClickListener(this)
        findViewById<View>(R.id.back_to_previous_screen).setOnClickListener(this)
        binding.clearMetricsTv.setOnClickListener(this)
        binding.facebookSigninBtn.setOnClickListener(this)
        binding.googleSigninBtn.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Pending requests carrying this screen's tag are cancelled before the activity is torn
        // down.
        RequestManager.Instance.cancelByTag("SignInScreen")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Replaces the exit animation with a slide-out and fade.
        overridePendingTransition(R.anim.slide_back_right_out, R.anim.fade_out)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 206 is the location permission request code
        if (requestCode == 206) {
            // Becomes true only if every entry equals 0, Android's PERMISSION_GRANTED. With [0,
            // -1] the loop stops at index 1 and the value stays false; an empty array also leaves
            // it false.
            var allGranted = false
            for (index in permissions.indices) {
                if (grantResults[index] != 0) {
                    break
                }
                if (index == permissions.size - 1) {
                    allGranted = true
                }
            }
            if (allGranted) {
                analytics.trackPermissionGranted("sign_in")
                requestLocation()
            } else {
                analytics.trackPermissionDenied("sign_in")
                // A denial still completes the flow, just without a location.
                navigateAfterSignIn()
            }
        }
    }

    override fun onAuthCancelled() {
        analytics.clearIdentityProvider()
    }

    override fun onAuthFailure(error: FacebookException) {
        analytics.clearIdentityProvider()
        // The error is logged and reported only when shouldReport accepts it; the toast appears
        // only when no network is available.
        logException(error, "Error during sign up with facebook auth", shouldReport(error))
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.error_facebook_login, Toast.LENGTH_SHORT).show()
        }
    }

    /** Carries the screen to signInLocation, which saves the location and then navigates. */
    class LocationSuccessListener(val screen: SignInScreen)

    /**
     * Sends through fetchAccountInfo with the fixed tag "SignInScreen" and the given parameters;
     * the method and url arguments are not used. A Volley success passes the JSON to onSuccess,
     * and an error passes only its message, which may be null, to onFailure.
     */
    inner class RequestSender : HttpRequestSender {
        override fun send(
            method: HttpMethod,
            url: String,
            parameters: JSONObject,
            responseCallback: ResultCallback
        ) {
            networkHelper.fetchAccountInfo(
                "SignInScreen",
                parameters,
                ForwardingListener(
                    Response.Listener<JSONObject> { response -> responseCallback.onSuccess(response) },
                    Response.ErrorListener { error -> responseCallback.onFailure(error.message) }
                )
            )
        }
    }

}
