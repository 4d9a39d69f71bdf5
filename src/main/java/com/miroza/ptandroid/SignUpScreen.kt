/*
 * Runs the sign-up activity: it fills a sign-up form from a prefilled auth profile, validates the
 * typed values in a fixed order, and on success passes them to the location permission handler
 * wrapped in an InstanceIdHandler. The profile comes from saved state, then from the launching
 * intent, then falls back to AuthProfileInfo.EMPTY. The chosen state, toll frequency and profile
 * are written out in onSaveInstanceState and read back in onCreate, so they survive recreation.
 * Location permission may be requested from onCreate, and the result is tracked through the
 * analytics view model. Network calls are tagged with SCREEN, and onDestroy cancels them by that
 * tag.
 */
package com.miroza.ptandroid

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.AppServices
import app.callbacks.InstanceIdHandler
import app.di.TermsRequestContext
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.location.permission.SettingsListener
import app.net.callbacks.ResultCallback
import app.auth.provider.SocialProvider
import app.network.headers.HttpMethod
import app.network.listeners.ForwardingListener
import app.network.request.transport.HttpRequestSender
import app.notification.RequestManager
import app.onboarding.model.AuthProfileInfo
import app.onboarding.model.FeatureHolder
import app.onboarding.model.SignUpAnalytics
import app.onboarding.model.ViewHolder
import app.permission.location.LocationPermissionHandler
import app.profile.signup.ServerErrorListener
import app.profile.signup.SignUpForm
import app.profile.signup.SignUpFormInputValues
import app.profile.signup.SignUpToaster
import app.profile.signup.SignupResponseListener
import app.request.ApiRequests
import app.request.FontType
import app.request.socialregister.SocialRegisterRequest
import app.security.password.PasswordRules
import app.bralanix.TollsPerMonthOption
import app.terms.TermsDialog
import app.user.account.logout.ClearAllLoginInfo
import app.util.AppExtensions.getTypeface
import app.ui.isLocationPermissionGranted
import app.util.text.TextUtils2
import com.android.volley.Response
import com.miroza.ptandroid.bases.BaseActivity
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpScreen : BaseActivity(), View.OnClickListener, SettingsListener {

    companion object {
        private const val SCREEN = "SignUpScreen"
        private const val STATE_KEY = "STATE_KEY"
        private const val FREQUENCY_KEY = "FREQUENCY_KEY"
        private const val AUTH_PROFILE_INFO_KEY = "AUTH_PROFILE_INFO"
        private const val LOCATION_PERMISSION_REQUEST = 204

        /**
         * Builds a listener that sends successful responses to a SignupResponseListener and errors
         * to a ServerErrorListener, reading the screen's private presenter and tracker.
         * isFetched() is read once, when the listener is created, so a later config fetch does not
         * change the value this listener holds.
         */
        @JvmStatic
        fun createSignUpListener(
            screen: SignUpScreen,
            includePassword: Boolean,
            request: SocialRegisterRequest
        ) =
            ForwardingListener(
                SignupResponseListener(
                    includePassword,
                    request.firstName,
                    request.lastName,
                    request.email,
                    request.phone,
                    screen.signUpPresenter,
                    screen.screenTracker,
                    screen,
                    screen,
                    screen.settingsLazy.value.isFetched(),
                    screen.paymentLazy.value
                ),
                ServerErrorListener(screen, screen, screen.signUpPresenter)
            )
    }

    /**
     * The RequestSender defined below routes every send through networkService under the SCREEN
     * tag, so onDestroy can cancel these calls.
     */
    val requestSender : HttpRequestSender  = RequestSender()
    val loggerLazy = inject<AppServices>()
    private val clearAllInfo : ClearAllLoginInfo by inject()

    var stateKey: String? = ""
    var networkService: ApiRequests = ApiRequests()
    /**
     * Assigned in onCreate before any click can arrive, and replaced with AuthProfileInfo.EMPTY
     * when the profile is reset.
     */
    lateinit var prefilledProfileInfo: AuthProfileInfo
    private val termsPresenter: TermsDialog =
        TermsDialog(this)
    private val signUpForm: SignUpForm = SignUpForm()

    private val signUpHandler =
        ViewHolder(SignUpToaster(this))
    private lateinit var screenTracker : TermsRequestContext
    /**
     * Resolved lazily as an activity-scoped view model; signUpPresenter just reads this value each
     * time.
     */
    private val presenterLazy = viewModel<SignUpAnalytics>()
    private val signUpPresenter: SignUpAnalytics
        get() = presenterLazy.value
    private val permissionLazy = inject<FeatureHolder>()

    private val settingsLazy = inject<RemoteConfigSource>()
    private val paymentLazy = inject<LocationPermissionHandler>()
    lateinit var signUpButton : Button

    /**
     * Asks for coarse and fine location together, and only when permission is not yet granted, so
     * calling it with permission already present does nothing.
     */
    @SuppressLint("MissingPermission")
    override fun onGoToSettings() {
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), LOCATION_PERMISSION_REQUEST)
        }
    }

    /**
     * Adapts the Volley listener pair to ResultCallback. The method and url arguments are not
     * used, because every call goes to fetchAccountInfo.
     */
    inner class RequestSender : HttpRequestSender {
        override fun send(
            method: HttpMethod,
            url: String,
            parameters: JSONObject,
            responseCallback: ResultCallback
        ) {
            networkService.fetchAccountInfo(SCREEN, parameters, ForwardingListener(
                Response.Listener<JSONObject> { response -> responseCallback.onSuccess(response) },
                Response.ErrorListener { error -> responseCallback.onFailure(error.message) }
            )

               )
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.logo -> onBackPressed()
            R.id.signUpButton -> {
                TextUtils2.dispatchMarker("clicked_signup", null, 2, signUpPresenter.analytics)
                val socialProvider = prefilledProfileInfo.authProvider
                // Every field is trimmed. The phone number is also reduced to digits, so "(555)
                // 123-4567" becomes "5551234567".
                val signUpFormInputValues = SignUpFormInputValues(
                    firstName = signUpForm.firstName.text.toString().trim(),
                    lastName = signUpForm.lastName.text.toString().trim(),
                    inputEmail = signUpForm.email.text.toString().trim(),
                    phoneNumber = signUpForm.phoneNumber.text.toString().trim().replace(
                        Regex("[^0-9]"),
                        ""
                    ),
                    password = signUpForm.passwordInput.text.toString().trim(),
                    promoCode = signUpForm.inviteCode.text.toString().trim(),
                    selectedAverageTollFrequency = signUpForm.selectedFrequency,
                    selectedStateOfResidence = signUpForm.selectedState
                )
                val holder = signUpHandler
                val socialProviderCheck = socialProvider == SocialProvider.NONE
                val the = signUpFormInputValues
                val password = the.password

                // Checks run in order and stop at the first failure, so only one error is shown
                // per tap: name, password, email, phone, then state and frequency.
                var isValid = false
                if (the.firstName.isEmpty() || the.lastName.isEmpty()) {
                    holder.view.showNameError()
                } else if (password == null || (socialProviderCheck && !(password.isNotEmpty()
                            // password rules only apply when no social provider is linked
                            && PasswordRules.hasMinimumLength(password)
                            && PasswordRules.hasUppercase(password)
                            && PasswordRules.hasLowercase(password)
                            && PasswordRules.hasDigit(password)
                            && PasswordRules.hasSpecialCharacter(password)))
                ) {
                    holder.view.showPasswordError()
                } else if (the.inputEmail.isNullOrEmpty()) {
                    holder.view.showEmailError()
                } else {
                    // The count is taken after non-digits are stripped, so "555-1234" becomes
                    // "5551234" (7 digits) and shows the too-short error, while 10 digits pass.
                    val phoneNumber: String = the.phoneNumber ?: ""

                    if (phoneNumber.isEmpty()) {
                        holder.view.showPhoneMissingError()
                    } else if (phoneNumber.length < 10) {
                        holder.view.showPhoneTooShortError()
                    } else {
                        // state and toll frequency are required for e-mail and Facebook sign-ups
                        val isSocialProviderKnown = socialProvider == SocialProvider.FACEBOOK || socialProvider == SocialProvider.NONE

                        // Providers other than FACEBOOK and NONE skip the state and frequency
                        // checks and are valid at this point.
                        if (isSocialProviderKnown) {
                            val selectedState: String? = the.selectedStateOfResidence
                            if (selectedState == null || selectedState.isEmpty()) {
                                holder.view.showStateError()
                            } else if (the.selectedAverageTollFrequency == null) {
                                holder.view.showFrequencyError()
                            }
                            else {
                                isValid = true
                            }
                        } else {
                            isValid = true
                        }
                    }
                }

                // The permission handler receives the full input values and the provider through
                // InstanceIdHandler. The loading indicator is shown right after the request is
                // made.
                if (isValid) {
                    val handler = paymentLazy.value
                    handler.requestPermission(this@SignUpScreen, InstanceIdHandler(
                        screen = this@SignUpScreen,
                        repository = handler,
                        prefs = signUpFormInputValues,
                        authService = socialProvider
                    )
                    )
                    showLoading()

                }

                // The keyboard is hidden after every sign-up tap, whether or not validation
                // passed.
                val view = currentFocus
                val inputManager = getSystemService(
                    "input_method"
                ) as InputMethodManager

                if (view != null) {
                    inputManager.hideSoftInputFromWindow(
                        view.windowToken,
                        0
                    )
                }
            }
            R.id.terms -> {
                termsPresenter.showTerms(this@SignUpScreen.lifecycle)
                TextUtils2.dispatchMarker("clicked_tnc", null, 2, signUpPresenter.analytics)
            }
            R.id.sign_up_fragment_reset_profile ->
            {
               // Clears stored login data first. The form is rebuilt only for providers that need
               // a token, and it keeps the current state and frequency selections.
               clearAllInfo.clearAll()
                Toast.makeText(
                    this,
                    com.miroza.ptandroid.R.string.social_login_success_message_reset,
                    Toast.LENGTH_SHORT
                ).show()
                if(prefilledProfileInfo.authProvider.requiresToken) {
                    prefilledProfileInfo = AuthProfileInfo.EMPTY
                    signUpForm.bindForm(
                        this@SignUpScreen,
                        prefilledProfileInfo,
                        signUpForm.selectedState,
                        signUpForm.selectedFrequency
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays while
        // passwords are typed.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_secondary_out)
        // A window feature must be requested before setContentView. The same feature number is
        // later passed to setFeatureInt along with the title layout.
        requestWindowFeature(7)
        // Saved state takes priority over the intent extra, so a recreated activity keeps a
        // profile that was reset to EMPTY instead of reloading the original extra.
        prefilledProfileInfo = savedInstanceState?.getParcelable<AuthProfileInfo>(AUTH_PROFILE_INFO_KEY)
            ?: (intent?.extras?.get(AUTH_PROFILE_INFO_KEY) as? AuthProfileInfo
                ?: AuthProfileInfo.EMPTY)
        // The page view is tracked only on first creation, not after a configuration change or
        // process restore.
        if(savedInstanceState==null){
            signUpPresenter.trackSignUpPage()
        }
        setContentView(R.layout.sign_up_fragment)
        // On a fresh start both the state and the frequency are null, so the form starts with
        // nothing selected.
        signUpForm.bindForm(
            this@SignUpScreen,
            prefilledProfileInfo,
            savedInstanceState?.getString(STATE_KEY),
            savedInstanceState?.getSerializable(FREQUENCY_KEY) as TollsPerMonthOption?
        )
        window.setFeatureInt(7, R.layout.login_fragment_title)
        val title = findViewById<TextView>(R.id.title)
        title.setText(R.string.sign_up)
        title.setTypeface(getTypeface(this, FontType.TITLE_FONT))
        val textTerms = findViewById<TextView>(R.id.terms)
        val hasDeeplink = intent.hasExtra("deeplink")
        val deeplink: String? = if (hasDeeplink) {intent.getStringExtra("deeplink")} else {null}
        // The deeplink extra is optional and is passed as null when the intent does not carry it.
        screenTracker = TermsRequestContext(this, SCREEN, deeplink)
        signUpButton = findViewById<Button>(R.id.signUpButton)
        signUpButton.setOnClickListener(this)
        textTerms.setOnClickListener(this)
        findViewById<View>(R.id.logo).setOnClickListener(this)
        val permissionGranted = isLocationPermissionGranted()
        val holder = permissionLazy.value
        // When permission is missing, the request is made only if the remote flag does not disable
        // the popup and the remote config has not been fetched yet.
        if(permissionGranted)
        {
            onGoToSettings()
        }
        else if(!holder.featureResolver.getBoolean(RemoteConfigKey.SIGN_UP_LOCATION_PERMISSION_POPUP_DISABLED) && !holder.featureResolver.isFetched() )
        {
            onGoToSettings()
        }

        findViewById<View>(R.id.sign_up_fragment_reset_profile).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending requests that RequestSender tagged with SCREEN, so their callbacks
        // do not reach a destroyed activity.
        RequestManager.Instance.cancelByTag(SCREEN)
    }

    override fun onPause() {
        super.onPause()
        // Applies the left-to-right animation pair when leaving, mirroring the right-to-left pair
        // set in onCreate.
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Counts as granted only if every result is 0. For [0, 0], index 1 sets true. For [0,
            // -1], the loop breaks with false. Empty arrays also leave false.
            var isGranted = false
            for (i in permissions.indices) {
                if (grantResults[i] != 0) {
                    break
                }
                isGranted = i == permissions.size - 1
            }

            if (isGranted)
            {
                signUpPresenter.trackPermissionGranted("sign_up")
                // Calling this again after a grant finds the permission present and requests
                // nothing.
                onGoToSettings()
            }
            else{
                signUpPresenter.trackPermissionDenied("sign_up")

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state, frequency and profile are saved under the keys that onCreate reads back when
        // the activity is recreated.
        outState.putString(STATE_KEY, signUpForm.selectedState)
        outState.putSerializable(FREQUENCY_KEY, signUpForm.selectedFrequency)
        outState.putParcelable(AUTH_PROFILE_INFO_KEY, prefilledProfileInfo)
    }
}
