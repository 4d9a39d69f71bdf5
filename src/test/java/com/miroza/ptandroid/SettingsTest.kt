/*
 * Exercises the settings and account screens in Robolectric against a stub server that each test
 * starts and signs into. A test builds or launches an activity, clicks its views, lets pending
 * work finish with settle, and then checks both what the screen shows and what the server now
 * holds, read back through api. Robolectric only queues the activities a click starts, so each one
 * is taken from the application shadow and launched by hand. The account state held in UserSession
 * is set directly where a screen reads it, and it can differ on purpose from the state the server
 * holds.
 */
package com.miroza.ptandroid

import android.content.Intent
import android.widget.TextView
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.ui.user.account.ChangeUserNameScreen
import com.miroza.ptandroid.ui.user.account.settings.notification.EmailNotificationsSettingsScreen
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import androidx.appcompat.app.AlertDialog
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings and account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    /**
     * Builds SettingsScreen with an explicit intent and runs it through setup(), so it is created,
     * started and resumed before a test reads or clicks its views.
     */
    private fun settings() = Robolectric.buildActivity(SettingsScreen::class.java, Intent(MiroZaApp.instance, SettingsScreen::class.java)).setup().get()

    @Test
    fun openSettingsShowsEmailBalanceAndName() {
        // The sign-in must come before the screen is built, because the screen reads the signed-in
        // user when it is created.
        AppTestSupport.signIn(AppTestSupport.startServer(), "sam@example.com")
        val screen = settings()
        settle()
        val texts = AppTestSupport.texts(screen.window.decorView)
        // The first four texts of the view tree come in layout order: the title, the name, the
        // email and the balance; the name differs from the signed-in email's owner because it
        // comes from the stub server's data.
        assertEquals(listOf("Settings", "Dana Driver", "sam@example.com", "$0.00"), texts.take(4))
        // A new account is not active yet, so the entry offers to (re)activate it.
        assertEquals("Reactivate Account", texts.last())
    }

    @Test
    fun changeNameIsSaved() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        settings().findViewById<TextView>(R.id.settingsChangeUsername).performClick()
        // The click only queues the intent on the application shadow; it is fetched here and
        // handed to buildActivity so the real screen runs with it.
        val next = shadowOf(MiroZaApp.instance).nextStartedActivity
        val screen = Robolectric.buildActivity(ChangeUserNameScreen::class.java, next).setup().get()
        screen.findViewById<TextView>(R.id.userFirstName).text = "Robin"
        screen.findViewById<TextView>(R.id.userLastName).text = "Roads"
        screen.findViewById<TextView>(R.id.submitButton).performClick()
        settle()
        assertTrue(screen.isFinishing)
        val me = api(server, "GET", "/v2/users/me/dashboard/")
        assertEquals("Robin", me.getString("firstName"))
        assertEquals("Roads", me.getString("lastName"))
    }

    @Test
    fun changePasswordFromSettings() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        settings().findViewById<TextView>(R.id.settingsChangePassword).performClick()
        val screen = AppTestSupport.launch(shadowOf(MiroZaApp.instance).nextStartedActivity)
        screen.findViewById<TextView>(R.id.etOldPassword).text = "Secret123!"
        screen.findViewById<TextView>(R.id.etPassword).text = "Better456!"
        screen.findViewById<TextView>(R.id.etConfirmPassword).text = "Better456!"
        screen.findViewById<TextView>(R.id.btnNext).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        // The success message is shown in a dialog, so its texts are read from the dialog's own
        // window rather than from the activity.
        assertTrue(AppTestSupport.texts(dialog.window!!.decorView).contains("Password Changed."))
        val signIn = api(server, "POST", "/v2/sign-in/", """{"authType":"NativeSignIn","email":"sam@example.com","password":"Better456!"}""")
        assertEquals("user", signIn.getString("userType"))
    }

    @Test
    fun emailNotificationPreferencesLoadAndSave() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        settings().findViewById<TextView>(R.id.emailNotificationPreferences).performClick()
        val screen = AppTestSupport.launch(shadowOf(MiroZaApp.instance).nextStartedActivity)
        val promos = screen.findViewById<com.miroza.ptandroid.ui.view.settings.SettingsItemWithSwitchView>(R.id.thirdSwitchItem)
        assertTrue(promos.isSwitchChecked())
        promos.performClick()
        settle()
        val subs = api(server, "GET", "/v2/users/me/email-subscriptions/")
        assertEquals(false, subs.getBoolean("mirozaPromos"))
        assertEquals(true, subs.getBoolean("mirozaNews"))
        assertEquals(false, promos.isSwitchChecked())
    }

    @Test
    fun aSwitchTappedAfterTheEmailPreferencesFailedToLoadIsIgnored() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        server.stop()
        val screen = Robolectric.buildActivity(EmailNotificationsSettingsScreen::class.java).setup().get()
        settle()
        screen.findViewById<android.view.View>(R.id.thirdSwitchItem).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // the load's retry dialog stays
    }

    /** A signed-in user with a card and an active account, as the dashboard download would leave it. */
    private fun activeUser(server: backend.StubServer) {
        // Reads the user id out of the sign-in answer, because the card form takes the user it
        // saves a card for as a field.
        val id = AppTestSupport.signIn(server, "sam@example.com").getJSONObject("user").getString("id")
        // runCatching lets setup go on whatever the card form answers or throws, since all this
        // helper needs is the card it leaves on the server.
        runCatching { api(server, "POST", "/chase-hpp/submit/", """{"userId":"$id","returnUrl":"ptapp://result","cardNumber":"4111111111111111"}""") }
        // The server and the local session are both set to ACCOUNT_ACTIVE, because the settings
        // row decides what to offer from the local value while the later checks read the server.
        api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_ACTIVE"}""")
        app.notification.UserSession.Instance.accountState = "ACCOUNT_ACTIVE"
    }

    /** Settings → Deactivate account → intro → survey with [reason] ticked → continue. */
    private fun deactivationSurvey(reason: Int): androidx.fragment.app.FragmentActivity {
        // With an active account, the deactivate row opens the deactivation flow, whose intro is
        // passed with deactivate_continue before the survey is shown.
        settings().findViewById<TextView>(R.id.deactivate_account).performClick()
        val screen = AppTestSupport.launch(shadowOf(MiroZaApp.instance).nextStartedActivity) as androidx.fragment.app.FragmentActivity
        screen.findViewById<android.view.View>(R.id.deactivate_continue).performClick()
        settle()
        // reason is the view id of the survey checkbox to tick; after continue_button, the survey
        // answer decides which fragment the flow shows next.
        screen.findViewById<android.widget.CheckBox>(reason).performClick()
        screen.findViewById<android.view.View>(R.id.continue_button).performClick()
        settle()
        return screen
    }

    @Test
    fun deactivateAccountAfterSurvey() {
        val server = AppTestSupport.startServer()
        activeUser(server)
        // With this survey answer the flow deactivates at once: the server's state becomes
        // ACCOUNT_DEACTIVATED and exactly one DeactivatedAccountDialog is shown, whose leave
        // button opens DashboardScreen.
        val screen = deactivationSurvey(10005)
        assertEquals("ACCOUNT_DEACTIVATED", api(server, "GET", "/v2/users/me/dashboard/").getString("accountState"))
        // single() fails the test if the dialog is missing or added twice.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<app.account.deactivation.DeactivatedAccountDialog>().single()
        dialog.requireView().findViewById<android.view.View>(R.id.leave).performClick()
        assertEquals(DashboardScreen::class.java.name, shadowOf(MiroZaApp.instance).nextStartedActivity.component!!.className)
    }

    @Test
    fun acceptRetentionOfferInsteadOfDeactivating() {
        val server = AppTestSupport.startServer()
        activeUser(server)
        // This survey answer leads to the retention offer instead of deactivation. Accepting it
        // moves the server's priceTier to gold, leaves the account active, and shows the accepted
        // fragment, whose continue button opens the dashboard with dashboard_changed set to true.
        val screen = deactivationSurvey(10002)
        val offer = screen.supportFragmentManager.fragments.filterIsInstance<app.pricematch.offer.PriceMatchOfferFragment>().single()
        offer.requireView().findViewById<android.view.View>(R.id.acceptButton).performClick()
        settle()
        val me = api(server, "GET", "/v2/users/me/dashboard/")
        assertEquals("gold", me.getString("priceTier"))
        assertEquals("ACCOUNT_ACTIVE", me.getString("accountState"))
        val accepted = screen.supportFragmentManager.fragments.filterIsInstance<app.pricematch.offer.PriceMatchAcceptedFragment>().single()
        accepted.requireView().findViewById<android.view.View>(R.id.continue_button).performClick()
        val next = shadowOf(MiroZaApp.instance).nextStartedActivity
        assertEquals(DashboardScreen::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("dashboard_changed", false))
    }

    @Test
    fun activateOrReactivateAccountFromSettings() {
        val server = AppTestSupport.startServer()
        activeUser(server)
        // The server holds the account as deactivated while the local state says
        // ACCOUNT_NEVER_ACTIVATED; the same row then opens AccountBalanceActivity instead of the
        // deactivation flow.
        api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_DEACTIVATED"}""")
        app.notification.UserSession.Instance.accountState = "ACCOUNT_NEVER_ACTIVATED"
        settings().findViewById<TextView>(R.id.deactivate_account).performClick()
        assertEquals(AccountBalanceActivity::class.java.name, shadowOf(MiroZaApp.instance).nextStartedActivity.component!!.className)
        // Once the local state is ACCOUNT_DEACTIVATED, a fresh settings screen labels the row
        // Reactivate Account. Confirming its dialog makes the server's state ACCOUNT_ACTIVE, and
        // the success dialog's button opens the dashboard and finishes settings.
        app.notification.UserSession.Instance.accountState = "ACCOUNT_DEACTIVATED"
        val screen = settings()
        val deactivate = screen.findViewById<TextView>(R.id.deactivate_account)
        assertEquals("Reactivate Account", deactivate.text.toString())
        deactivate.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("ACCOUNT_ACTIVE", api(server, "GET", "/v2/users/me/dashboard/").getString("accountState"))
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppTestSupport.texts(done.window!!.decorView).contains(screen.getString(R.string.reactivateAccountSuccess)))
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(1)
        assertEquals(DashboardScreen::class.java.name, shadowOf(MiroZaApp.instance).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    /** Drawer → Linked accounts (as MenuNavigator opens it) → the Facebook row. */
    private fun providerScreen(row: Int): androidx.fragment.app.FragmentActivity {
        // Earlier clicks may have left started intents queued, so the queue is cleared to keep
        // later nextStartedActivity reads to what this screen starts.
        shadowOf(MiroZaApp.instance).clearNextStartedActivities()
        // Opens LinkProvidersFragment inside BaseFragmentActivity, which takes the fragment's
        // class name as its fragment extra.
        val intent = Intent(MiroZaApp.instance, com.miroza.ptandroid.bases.BaseFragmentActivity::class.java)
            .putExtra("fragment", app.account.link.fragment.LinkProvidersFragment::class.java.canonicalName)
        val screen = AppTestSupport.launch(intent) as androidx.fragment.app.FragmentActivity
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The list has no real window in the test, so it is measured and laid out by hand to 720
        // by 1280 px, which is 360 by 640 dp at xhdpi as in the Config, so that its rows exist for
        // getChildAt; without this getChildAt returns null. Row 0 is Facebook and row 1 is Google,
        // as the tests use them.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.getChildAt(row).findViewById<android.view.View>(R.id.itemContainer).performClick()
        settle()
        return screen
    }

    @Test
    fun linkAndUnlinkFacebook() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        var screen = providerScreen(0)
        val button = screen.findViewById<TextView>(R.id.social_login_button_text)
        assertEquals("Connect Facebook", button.text.toString())
        screen.findViewById<android.view.View>(R.id.social_login_clickable_container).performClick()
        // The Facebook SDK hands its login result to the callback the fragment registered.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<app.account.link.facebook.FacebookLinkFragment>().single()
        // The fragment's private loginCallback is read through reflection and called directly with
        // a made-up login result, in place of the SDK's own login screen.
        val callback = fragment.javaClass.getDeclaredField("loginCallback").apply { isAccessible = true }.get(fragment) as com.facebook.FacebookCallback<com.facebook.login.LoginResult>
        // The token string, app id and user id are made up; the remaining constructor arguments
        // are left null.
        val token = com.facebook.AccessToken("fb-token-1", "app", "fb-user", null, null, null, null, null, null, null)
        callback.onSuccess(com.facebook.login.LoginResult(token, null, setOf(), setOf()))
        settle()
        assertEquals("Disconnect Facebook", button.text.toString())
        // Once linked, the server lists exactly this one connected account, and its provider code
        // is fb. The screen is then opened again, and a second tap unlinks it, leaving the list
        // empty and the button back at Connect.
        assertEquals("fb", api(server, "GET", "/v2/users/me/connected-accounts/").getJSONArray("result").getJSONObject(0).getString("provider"))
        screen = providerScreen(0)
        screen.findViewById<android.view.View>(R.id.social_login_clickable_container).performClick()
        settle()
        assertEquals(0, api(server, "GET", "/v2/users/me/connected-accounts/").getJSONArray("result").length())
        assertEquals("Connect Facebook", screen.findViewById<TextView>(R.id.social_login_button_text).text.toString())
    }

    @Test
    fun linkGoogle() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        // The Google client id comes from Firebase Remote Config on a device.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("androidGoogleAuthClientId" to "web-client.example"))
        val screen = providerScreen(1)
        screen.findViewById<android.view.View>(R.id.google_link_button).performClick()
        // Google's sign-in screen answers with the signed-in account, as its SDK does.
        val account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("g1", "google-id-token", "sam@example.com", "Sam", "Sam", "Driver", null, 4102444800L, "g1", setOf<com.google.android.gms.common.api.Scope>())
        // Answers the activity the Google button started for a result, using RESULT_OK and the
        // account and status extras. After settle, the server lists a connected account with
        // provider go, and the screen offers an unlink.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS))
        settle()
        assertEquals("go", api(server, "GET", "/v2/users/me/connected-accounts/").getJSONArray("result").getJSONObject(0).getString("provider"))
        assertTrue(AppTestSupport.texts(screen.window.decorView).contains("Unlink Google account"))
    }

    /** Opens Settings → Change password and fills the form. */
    private fun passwordForm(old: String?, new: String, confirm: String): android.app.Activity {
        shadowOf(MiroZaApp.instance).clearNextStartedActivities()
        settings().findViewById<TextView>(R.id.settingsChangePassword).performClick()
        val screen = AppTestSupport.launch(shadowOf(MiroZaApp.instance).nextStartedActivity)
        if (old != null) screen.findViewById<TextView>(R.id.etOldPassword).text = old
        screen.findViewById<TextView>(R.id.etPassword).text = new
        screen.findViewById<TextView>(R.id.etConfirmPassword).text = confirm
        screen.findViewById<TextView>(R.id.btnNext).performClick()
        settle()
        return screen
    }

    @Test
    fun passwordChecksAndServerErrors() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        passwordForm("Secret123!", "Better456!", "Better789!")
        // Mismatched new passwords are refused locally with a toast, before any request reaches
        // the server.
        assertEquals("Please make sure both passwords match", ShadowToast.getTextOfLatestToast())
        passwordForm("Wrong000!", "Better456!", "Better456!")
        // A wrong current password reaches the server, whose refusal is shown in a dialog.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("The current password is not correct."))
        // Signing in with the original password still works, which proves neither failed attempt
        // changed the stored password.
        assertEquals("user", api(server, "POST", "/v2/sign-in/", """{"authType":"NativeSignIn","email":"sam@example.com","password":"Secret123!"}""").getString("userType"))
    }

    @Test
    fun setPasswordForSocialLoginAccount() {
        val server = AppTestSupport.startServer()
        // Registers a social account straight through the API, so the account never gets a
        // password.
        val session = api(server, "POST", "/v2/sign-in/", """{"authType":"SocialRegister","provider":"fb","accessToken":"fb-1","email":"kim@example.com","firstName":"Kim","lastName":"Lee"}""")
        // Hands the sign-in answer to the app's own handling, with no listeners, so the local
        // session is this social account's before any screen is opened.
        app.request.ApiRequests.handleSignIn(app.network.listeners.ForwardingListener(null, null), session)
        val screen = passwordForm(null, "Fresh123!", "Fresh123!")
        // For an account with no password the form shows Proceed and answers Password Set.;
        // afterwards the ptunps preference is true, and the new password signs in natively.
        assertTrue(AppTestSupport.texts(screen.window.decorView).contains("Proceed"))
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Password Set."))
        assertTrue(app.util.AppExtensions.getPreference("ptunps", false))
        assertEquals("user", api(server, "POST", "/v2/sign-in/", """{"authType":"NativeSignIn","email":"kim@example.com","password":"Fresh123!"}""").getString("userType"))
    }

    @Test
    fun nameAndReactivationErrors() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server, "sam@example.com")
        // The name screen is built without an intent, and an empty last name is submitted.
        val names = Robolectric.buildActivity(ChangeUserNameScreen::class.java).setup().get()
        names.findViewById<TextView>(R.id.userLastName).text = ""
        names.findViewById<TextView>(R.id.submitButton).performClick()
        settle(1)
        // The empty last name is flagged on the field itself, and the server keeps its last name
        // Driver.
        assertTrue(names.findViewById<TextView>(R.id.userLastName).error != null)
        assertEquals("Driver", api(server, "GET", "/v2/users/me/dashboard/").getString("lastName"))
        // Reactivating without a card: the server's refusal is shown and the account stays as it was.
        app.notification.UserSession.Instance.accountState = "ACCOUNT_DEACTIVATED"
        // No card was ever added for this account, so the server refuses reactivation; its message
        // is shown, and its state stays ACCOUNT_NEVER_ACTIVATED even though the local state says
        // deactivated.
        settings().findViewById<TextView>(R.id.deactivate_account).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Add a working payment method first."))
        assertEquals("ACCOUNT_NEVER_ACTIVATED", api(server, "GET", "/v2/users/me/dashboard/").getString("accountState"))
    }
}
