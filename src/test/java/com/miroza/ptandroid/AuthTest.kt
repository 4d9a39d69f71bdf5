package com.miroza.ptandroid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.miroza.ptandroid.ui.onboarding.AccountSetupStepsActivity
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity
import com.miroza.ptandroid.ui.user.account.payment.AddPaymentScreen
import com.miroza.ptandroid.ui.user.account.payment.OnboardingCreditCardsActivity
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import app.network.listeners.ForwardingListener
import app.notification.UserSession
import app.request.ApiRequests
import app.util.AppExtensions
import backend.StubServer
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.launch
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The device has Google Play services (Robolectric's device has none). */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** Sign-up, PIN, sign-in, password reset, email change, sign-out; deep link and 401. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability"])
class AuthTest {
    private val app get() = MiroZaApp.instance

    /** Starts [intent]'s screen; the screens here ask for the location permission, which launch() can't follow. */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { settle() }

    /** The next screen the app started (the permission requests and the SDKs' sign-in screens it started are passed over). */
    private fun started(): Intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className?.startsWith("com.miroza") == true }
    private fun follow(): Activity = open(started())
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogTexts() = texts(dialog().window!!.decorView)
    /** Picks row [index] of the list dialog that shows. */
    private fun pick(index: Int) = dialog().listView.let { it.performItemClick(it.adapter.getView(index, null, it), index, index.toLong()) }
    private fun started(screen: Class<*>) = assertEquals(screen.name, started().component!!.className)
    /** The maps SDK's factories, as MapsInitializer sets them up on a device with Play services (the dashboard's map tab draws with them). */
    private fun pin(server: StubServer) = Regex("\\d{4}").find(server.outbox().last().body())!!.value

    /** A new, unverified user that signed up with [email] on this device. */
    private fun signedUp(server: StubServer, email: String): String {
        val user = api(server, "POST", "/v2/tentative-users/", """{"email":"$email","password":"Secret123!","firstName":"Dana","lastName":"Driver"}""")
        UserSession.Instance.setNewUser()
        UserSession.Instance.setUserId(user.getString("id"))
        UserSession.Instance.setEmail(email)
        return user.getString("id")
    }

    /** A verified, signed-in user (as AppTestSupport.signIn does, but the PIN is 4 digits now). */
    private fun verified(server: StubServer, email: String) {
        val session = api(server, "POST", "/v2/sign-in/", """{"authType":"NativeVerify","tentativeUserId":"${signedUp(server, email)}","verificationCode":"${pin(server)}"}""")
        ApiRequests.handleSignIn(ForwardingListener(null, null), session)
    }

    @Test
    fun signUpFormShowsTheFirstBrokenRuleAndSendsNothing() {
        val server = AppTestSupport.startServer()
        val form = open(Intent(app, SignUpScreen::class.java))
        fun submit(): String = click(form, R.id.signUpButton).let { ShadowToast.getTextOfLatestToast().toString() }
        assertEquals(app.getString(R.string.signup_name_error), submit())
        type(form, R.id.firstNameEditText, "Dana")
        type(form, R.id.lastNameEditText, "Driver")
        type(form, R.id.passwordEditText, "secret12!")
        assertEquals(app.getString(R.string.errorPasswordNotCompliant), submit())
        type(form, R.id.passwordEditText, "Secret12!")
        assertEquals(app.getString(R.string.signup_email_error), submit())
        type(form, R.id.emailEditText, "dana@example.com")
        type(form, R.id.phoneEditText, "415555")
        assertEquals(app.getString(R.string.signup_phone_too_short_error), submit())
        type(form, R.id.phoneEditText, "4155550100")
        assertEquals(app.getString(R.string.state_picker_error), submit())
        assertTrue(server.outbox().isEmpty())
    }

    @Test
    fun deepLinkWithPinVerifyOpensPinVerificationForANewUser() {
        val server = AppTestSupport.startServer()
        signedUp(server, "link@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?nav_tag=pin_verify")).setClass(app, IntentForwardingActivity::class.java)
        assertTrue(launch(link) is PinVerificationScreen)
        // A bare parameter (ref) counts as an empty one.
        assertTrue(launch(Intent(link).setData(Uri.parse("https://links.example/?nav_tag=pin_verify&ref"))) is PinVerificationScreen)
    }

    @Test
    fun deepLinkOpensTheScreenItNamesForASignedInUser() {
        verified(AppTestSupport.startServer(), "linked@example.com")
        AppTestSupport.mapsReady()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/settings")).setClass(app, IntentForwardingActivity::class.java)
        assertEquals(SettingsScreen::class.java, launch(link).javaClass)
    }

    @Test
    fun forgottenPasswordIsResetByEmail() {
        val server = AppTestSupport.startServer()
        verified(server, "forgot@example.com")
        UserSession.Instance.clearSession()
        val screen = open(Intent(app, SignInScreen::class.java))
        type(screen, R.id.usernameEditText, "nobody@example.com")
        click(screen, R.id.text_forgotpass)
        settle()
        assertTrue(dialogTexts().contains("No account uses this email address."))
        type(screen, R.id.usernameEditText, "forgot@example.com")
        click(screen, R.id.text_forgotpass)
        settle()
        assertEquals("Reset your password", server.outbox().last().subject())
        assertTrue(dialogTexts().contains("Success"))
    }

    @Test
    fun unverifiedUserChangesTheEmailFromPinVerification() {
        val server = AppTestSupport.startServer()
        signedUp(server, "old@example.com")
        val pinScreen = open(PinVerificationScreen.createIntent(false, app))
        click(pinScreen, R.id.edit_email)
        val screen = follow()
        type(screen, R.id.email, "fresh@example.com")
        type(screen, R.id.confirm_email, "other@example.com")
        click(screen, R.id.verify_btn)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("match") })
        type(screen, R.id.confirm_email, "fresh@example.com")
        click(screen, R.id.verify_btn)
        settle()
        assertEquals("fresh@example.com", server.outbox().last().to())
        assertEquals("fresh@example.com", UserSession.Instance.email)
    }

    @Test
    fun anExpiredSessionForcesLogout() {
        val server = AppTestSupport.startServer()
        verified(server, "expired@example.com")
        api(server, "DELETE", "/v2/sessions/" + AppExtensions.getPreference("session", "") + "/")
        val screen = open(Intent(app, ChangeEmailScreen::class.java))
        type(screen, R.id.email, "new@example.com")
        type(screen, R.id.confirm_email, "new@example.com")
        click(screen, R.id.verify_btn)
        settle()
        assertTrue(dialogTexts().contains("Session Has Expired"))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(follow() is LandingScreen)
        assertFalse(UserSession.Instance.isLoggedIn())
    }

    @Test
    fun termsOpenFromSignUpAtTheServersPage() {
        val server = AppTestSupport.startServer()
        val form = open(Intent(app, SignUpScreen::class.java))
        click(form, R.id.terms)
        val page = dialog().findViewById<WebView>(R.id.web_view)!!
        assertEquals(server.url() + "/terms-and-conditions?t=&app=true", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun accountSetupFromThePinAsksForLocationThenTheCardThenTheBalance() {
        val server = AppTestSupport.startServer()
        val id = signedUp(server, "setup@example.com")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("signUpActivationFlow" to 1L))
        AppTestSupport.awaitUntil { FirebaseRemoteConfig.getInstance().getLong("signUpActivationFlow") == 1L }
        val pinScreen = open(PinVerificationScreen.createIntent(false, app))
        type(pinScreen, R.id.pin_input, pin(server))
        click(pinScreen, R.id.proceed_button)
        AppTestSupport.awaitUntil { UserSession.Instance.isVerified() }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val screen = follow() as AccountSetupStepsActivity
        // Remote Config's defaults outlive the test's application.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf())
        // Taps on from the location step, going on without location.
        fun onWithoutLocation() {
            click(screen, R.id.tvSettings)
            settle()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.allowText).performClick()
            screen.onRequestPermissionsResult(770, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        onWithoutLocation()
        val cards = follow()
        assertTrue(cards is OnboardingCreditCardsActivity)
        // The card step opens the processor's page; the card is saved there and the page redirects back.
        val addCard = shadowOf(cards).nextStartedActivityForResult
        val page = Robolectric.buildActivity(AddPaymentScreen::class.java, addCard.intent).setup().get()
        runCatching { api(server, "POST", "/chase-hpp/submit/", """{"userId":"$id","returnUrl":"ptapp://result","cardNumber":"4111111111111111"}""") }
        val web = page.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "ptapp://result?success=true")
        shadowOf(cards).receiveResult(addCard.intent, Activity.RESULT_OK, shadowOf(page).resultIntent)
        // The cards are loaded again, then the card step closes.
        AppTestSupport.awaitUntil { cards.isFinishing }
        onWithoutLocation()
        val balance = started()
        assertEquals(AccountBalanceActivity::class.java.name, balance.component!!.className)
        assertTrue(balance.getBooleanExtra("ONBOARDING_KEY", false))
    }

    @Test
    fun socialLoginDataIsClearedFromSignIn() {
        AppTestSupport.startServer()
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", null, null, null, null, null, null, null))
        val screen = open(Intent(app, SignInScreen::class.java))
        click(screen, R.id.clear_metrics_tv)
        assertEquals(null, AccessToken.getCurrentAccessToken())
        assertEquals(app.getString(R.string.cleared_metrics), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signUpWithEmailFromLandingMailsAPinAndOpensVerification() {
        val server = AppTestSupport.startServer()
        click(open(Intent(app, LandingScreen::class.java)), R.id.signUpWithEmailButton)
        val form = follow()
        type(form, R.id.firstNameEditText, "Dana")
        type(form, R.id.lastNameEditText, "Driver")
        type(form, R.id.passwordEditText, "Secret12!")
        type(form, R.id.emailEditText, "new@example.com")
        type(form, R.id.phoneEditText, "4155550100")
        click(form, R.id.signUpNativeStatesSelector)
        pick(4)
        click(form, R.id.signUpAverageTollsCountSelector)
        pick(1)
        click(form, R.id.signUpButton)
        settle()
        assertEquals("new@example.com", server.outbox().single().to())
        val pinScreen = follow()
        assertTrue(pinScreen is PinVerificationScreen)
        assertTrue(texts(pinScreen.window.decorView).contains("We sent a verification PIN to new@example.com."))
    }

    @Test
    fun theMailedPinVerifiesTheAccount() {
        val server = AppTestSupport.startServer()
        signedUp(server, "pin@example.com")
        val screen = open(PinVerificationScreen.createIntent(false, app))
        type(screen, R.id.pin_input, if (pin(server) == "0000") "1111" else "0000")
        click(screen, R.id.proceed_button)
        settle()
        assertTrue(dialogTexts().contains("The verification PIN is not correct."))
        type(screen, R.id.pin_input, pin(server))
        click(screen, R.id.proceed_button)
        settle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        started(DashboardScreen::class.java)
        assertTrue(UserSession.Instance.isVerified())
        assertEquals("pin@example.com", api(server, "GET", "/v2/users/me/dashboard/").getString("email"))
    }

    @Test
    fun resendingThePinMailsANewOne() {
        val server = AppTestSupport.startServer()
        signedUp(server, "again@example.com")
        val screen = open(PinVerificationScreen.createIntent(false, app))
        click(screen, R.id.resend_layout)
        settle()
        assertEquals(listOf("again@example.com", "again@example.com"), server.outbox().map { it.to() })
        assertTrue(dialogTexts().any { it.endsWith("again@example.com") })
    }

    @Test
    fun signInWithEmailAndPasswordOpensTheDashboard() {
        val server = AppTestSupport.startServer()
        verified(server, "sam@example.com")
        UserSession.Instance.clearSession()
        click(open(Intent(app, LandingScreen::class.java)), R.id.sign_in)
        val screen = follow()
        type(screen, R.id.usernameEditText, "sam@example.com")
        type(screen, R.id.passwordEditText, "Secret123!")
        click(screen, R.id.signInButton)
        settle()
        // The allow-location popup: go on without location.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.contentText).performClick()
        started(DashboardScreen::class.java)
        assertTrue(UserSession.Instance.isLoggedIn())
        assertEquals("sam@example.com", api(server, "GET", "/v2/users/me/dashboard/").getString("email"))
    }

    @Test
    fun signInRefusesAWrongPasswordAndSendsAnUnverifiedUserToThePin() {
        val server = AppTestSupport.startServer()
        signedUp(server, "tent@example.com")
        val screen = open(Intent(app, SignInScreen::class.java))
        type(screen, R.id.passwordEditText, "Wrong123!")
        click(screen, R.id.signInButton)
        settle()
        assertTrue(dialogTexts().contains("Error"))
        assertFalse(UserSession.Instance.isLoggedIn())
        type(screen, R.id.passwordEditText, "Secret123!")
        click(screen, R.id.signInButton)
        settle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.contentText).performClick()
        started(PinVerificationScreen::class.java)
    }

    @Test
    fun signUpWithGoogleTakesTheFormFromTheAccount() {
        val server = AppTestSupport.startServer()
        // The Google client id comes from Firebase Remote Config on a device.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("androidGoogleAuthClientId" to "web-client.example"))
        val landing = open(Intent(app, LandingScreen::class.java))
        click(landing, R.id.signUpWithGoogleButton)
        // Google's sign-in screen keeps the account and answers with it, as its SDK does.
        val account = GoogleSignInAccount.zaa("g7", "google-id-token", "gail@example.com", "Gail", "Gail", "Driver", null, 4102444800L, "g7", setOf<Scope>())
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        shadowOf(landing).receiveResult(shadowOf(landing).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        val form = follow()
        assertEquals("gail@example.com", form.findViewById<EditText>(R.id.emailEditText).text.toString())
        type(form, R.id.phoneEditText, "4155550100")
        click(form, R.id.signUpButton)
        settle()
        started(DashboardScreen::class.java)
        assertEquals("Gail", api(server, "GET", "/v2/users/me/dashboard/").getString("firstName"))
    }

    @Test
    fun signInWithFacebookOpensTheDashboard() {
        val server = AppTestSupport.startServer()
        api(server, "POST", "/v2/sign-in/", """{"authType":"SocialRegister","provider":"fb","accessToken":"fb-token","email":"fay@example.com","firstName":"Fay","lastName":"Driver"}""")
        val screen = open(Intent(app, SignInScreen::class.java))
        click(screen, R.id.facebook_signin_btn)
        // Facebook's login screen answers with the token for the permissions asked, as its SDK does.
        val login = shadowOf(screen).nextStartedActivityForResult.intent
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", request.permissions, null, null, null, null, null, null)
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        settle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.contentText).performClick()
        started(DashboardScreen::class.java)
        assertEquals("fay@example.com", api(server, "GET", "/v2/users/me/dashboard/").getString("email"))
    }

    @Test
    fun skippingAccountSetupOpensTheDashboard() {
        val server = AppTestSupport.startServer()
        verified(server, "skip@example.com")
        val screen = open(AccountSetupStepsActivity.createIntent(app, "SignUpScreen", null, null))
        click(screen, R.id.title_link)
        settle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        started(DashboardScreen::class.java)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun signOutFromTheDrawerEndsTheSession() {
        val server = AppTestSupport.startServer()
        verified(server, "out@example.com")
        AppTestSupport.mapsReady()
        val screen = open(DashboardScreen.newIntent(app, "SignInScreen", null))
        screen.findViewById<NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_sign_out, 0)
        assertTrue(dialogTexts().contains("Sign out"))
        val session = AppExtensions.getPreference("session", "")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        started(LandingScreen::class.java)
        assertFalse(UserSession.Instance.isLoggedIn())
        AppExtensions.setPreference("session", session)
        assertEquals("Your session has expired. Please sign in again.", api(server, "GET", "/v2/users/me/dashboard/").getString("error"))
    }

    @Test
    fun changedTermsAreAcceptedFromTheDashboard() {
        val server = AppTestSupport.startServer()
        verified(server, "terms@example.com")
        server.publishTerms("2025-06")
        AppTestSupport.mapsReady()
        open(DashboardScreen.newIntent(app, "SignInScreen", null))
        assertTrue(dialogTexts().contains("Our Terms and Conditions have changed. Please read them before you go on."))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(dialog().isShowing)
        assertEquals("2025-06", api(server, "GET", "/v2/users/me/dashboard/").getString("termsAndConditionsAccepted"))
    }
}
