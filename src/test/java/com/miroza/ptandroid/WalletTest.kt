/*
 * Robolectric tests drive the wallet screens against a stub backend that each test starts and
 * signs into, acting through real views and then checking both the rendered text and the server's
 * JSON. Cards are put on the server by scraping the processor's hosted form and posting it over
 * HTTP. This happens either before a screen opens or from the URL the WebView loaded, and in the
 * second case the redirect is handed to the WebView client as if the page had navigated. Clicks
 * that reach the server are followed by settle() before anything is asserted.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.creditcards.CreditCardsFragment
import app.notification.UserSession
import backend.StubServer
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity
import com.miroza.ptandroid.ui.user.account.payment.AddPaymentScreen
import com.miroza.ptandroid.ui.user.account.payment.CreditCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Wallet: cards, balance and activation, promo codes, invites. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WalletTest {
    /** The session object outlives each test's application in the test JVM: a fresh install starts empty. */
    @Before fun freshSession() = UserSession.Instance.clear()

    /**
     * A getter, so each access reads the current application instance rather than one captured
     * when the test class was built.
     */
    private val app get() = MiroZaApp.instance

    /** Fills the processor's hosted page at [pageUrl] with [number] and returns where it redirects. */
    private fun submitCardPage(server: StubServer, pageUrl: String, number: String): String {
        // Fetches the hosted page from the stub server over real HTTP, so the hidden fields it
        // embeds can be posted back.
        val page = URL(pageUrl).readText()
        // Only inputs whose name comes before value are captured; with duplicate names the last
        // value wins. Entity unescaping turns value="a&amp;b" into a&b, so embedded query strings
        // are posted as they were, not double-escaped.
        val fields = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page).associate { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }
        val c = URL(server.url() + "/chase-hpp/submit/").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location the processor would send the browser comes
        // back to the caller instead of being fetched.
        c.instanceFollowRedirects = false
        c.requestMethod = "POST"
        c.doOutput = true
        // The Map plus Pair replaces any scraped cardNumber field with the given number; values
        // are URL-encoded but keys are not.
        val form = (fields + ("cardNumber" to number)).entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.getHeaderField("Location")
    }

    private fun addCardOnServer(server: StubServer, number: String) =
        submitCardPage(server, server.url() + "/chase-hpp/initialize/?userId=${UserSession.Instance.userId}&returnUrl=ptapp%3A%2F%2Fresult", number)

    /**
     * setup() runs the activity through its lifecycle. The forced refresh plus settle() makes the
     * list match server state before the test looks at it.
     */
    private fun cardsScreen(): Pair<CreditCardActivity, CreditCardsFragment> {
        val activity = Robolectric.buildActivity(CreditCardActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.credit_card_fragment_container) as CreditCardsFragment
        fragment.onRefresh()
        settle()
        return activity to fragment
    }

    /**
     * Rows are only laid out after measure and layout, which getChildAt and texts need; 720 by
     * 1280 pixels is the configured 360dp by 640dp at xhdpi's 2x density.
     */
    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView).also { it.measure(0, 0); it.layout(0, 0, 720, 1280) }

    /**
     * Casts the latest dialog to the androidx AlertDialog, so it only works for dialogs built that
     * way; the positive button is the default.
     */
    private fun confirm(which: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        settle()
    }

    /**
     * Tests index this array by position, so card order is taken to follow the order in which
     * cards were added.
     */
    private fun cards(server: StubServer) = api(server, "GET", "/v2/users/me/payment-methods/").getJSONArray("result")

    @Test
    fun cardsAreListedAndRefreshed() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val (activity, fragment) = cardsScreen()
        // The session was cleared before the test, so a fresh user starts with no cards.
        assertEquals(0, rows(activity).adapter!!.itemCount)
        // The card is added behind the screen's back; the list only shows it after the next
        // refresh.
        addCardOnServer(server, "4111111111111111")
        fragment.onRefresh()
        settle()
        assertTrue(texts(rows(activity)).contains("Visa **** 1111"))
    }

    @Test
    fun cardIsAddedOnTheHostedPage() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val (activity, _) = cardsScreen()
        activity.findViewById<View>(R.id.action_button).performClick()
        // The add button starts AddPaymentScreen for a result; taking its intent lets the test
        // build that screen itself.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddPaymentScreen::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(AddPaymentScreen::class.java, started.intent).setup().get()
        val web = screen.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is the hosted page the screen opened, so posting it stands in for the user
        // filling in the form.
        val redirect = submitCardPage(server, shadowOf(web).lastLoadedUrl, "5555555555554444")
        // True means the client intercepted the redirect instead of loading it, and the screen is
        // expected to finish straight away.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect))
        assertTrue(screen.isFinishing)
        // Hands the screen's result back to the card list as the platform would, which should
        // trigger the list reload checked below.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        settle()
        assertEquals("MasterCard", cards(server).getJSONObject(0).getString("cardType"))
        assertTrue(texts(rows(activity)).contains("MasterCard **** 4444"))
    }

    @Test
    fun tappedCardBecomesTheDefault() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addCardOnServer(server, "4111111111111111")
        addCardOnServer(server, "5555555555554444")
        val (activity, _) = cardsScreen()
        // Index 1 is the second card added; the row exists only because rows() forced a layout.
        val second = rows(activity).getChildAt(1)
        (second as com.daimajia.swipe.SwipeLayout).surfaceView.performClick()
        confirm()
        // The dashboard's default must equal the id of the second card in the server's list, the
        // one whose row was tapped.
        assertEquals(cards(server).getJSONObject(1).getString("id"), api(server, "GET", "/v2/users/me/dashboard/").getString("defaultPaymentMethod"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cardIsDeletedAfterConfirming() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addCardOnServer(server, "4111111111111111")
        addCardOnServer(server, "5555555555554444")
        val (activity, _) = cardsScreen()
        // The delete control in the first row asks for confirmation; nothing is removed until
        // confirm() clicks the positive button.
        rows(activity).getChildAt(0).findViewById<View>(R.id.delete_container).performClick()
        confirm()
        assertEquals(1, cards(server).length())
        // Only rows containing a masked number are kept, so other text in the list does not affect
        // the comparison.
        assertEquals(listOf("MasterCard **** 4444"), texts(rows(activity)).filter { "****" in it })
    }

    @Test
    fun brokenCardIsFixed() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addCardOnServer(server, "4000000000000341")
        // The recharge is posted through the API before the screen opens, so the list loaded by
        // cardsScreen already reflects its outcome.
        api(server, "POST", "/v2/users/me/recharges/", """{"amount":20}""")
        val (activity, _) = cardsScreen()
        rows(activity).getChildAt(0).findViewById<View>(R.id.fix_button).performClick()
        // The second click is on a view found from the activity, not from the row.
        activity.findViewById<View>(R.id.fixButton).performClick()
        settle()
        assertFalse(cards(server).getJSONObject(0).getBoolean("broken"))
        assertTrue(dialogTexts().contains("Thank you for fixing your payment option"))
    }

    @Test
    fun balanceIsAddedAndTheAccountActivated() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addCardOnServer(server, "4111111111111111")
        val activity = AppTestSupport.launch(Intent(app, AccountBalanceActivity::class.java).putExtra("ONBOARDING_KEY", false))
        activity.findViewById<View>(R.id.radio45).performClick()
        // Picking an amount updates the label at once, without any server round trip.
        assertTrue(texts(activity.window.decorView).contains("Auto-replenish: $45.00"))
        activity.findViewById<View>(R.id.addBalanceButton).performClick()
        settle()
        val me = api(server, "GET", "/v2/users/me/dashboard/")
        assertEquals("ACCOUNT_ACTIVE", me.getString("accountState"))
        // Compared with a 0.001 tolerance because the balance is read as a double.
        assertEquals(45.0, me.getDouble("userBalance"), 0.001)
        assertTrue(dialogTexts().contains("$45.00 was added to your balance."))
    }

    @Test
    fun promoCodeIsApplied() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val activity = AppTestSupport.launch(Intent(app, PromotionActivity::class.java))
        activity.findViewById<EditText>(R.id.promo_code_input).setText("welcome5")
        activity.findViewById<View>(R.id.apply_button).performClick()
        settle()
        assertTrue(dialogTexts().contains("Your Promo/Invite code worked!"))
        assertEquals(5.0, api(server, "GET", "/v2/users/me/dashboard/").getDouble("userBalance"), 0.001)
        // Dismissing the success dialog is what closes the screen.
        confirm()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun invitationCarriesMyShareCode() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        // The share code is read from the server so the checks below do not hard-code it.
        val code = api(server, "GET", "/v2/users/me/dashboard/").getString("shareCode")
        val activity = AppTestSupport.launch(Intent(app, InviteActivity::class.java))
        assertTrue(texts(activity.window.decorView).contains(code))
        activity.findViewById<View>(R.id.sendFriendMessageLayout).performClick()
        // The started intent wraps the real SMS intent in EXTRA_INTENT, so it is unwrapped before
        // checking.
        val sms = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("sms:", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains(code))
        activity.findViewById<View>(R.id.sendFriendEmailLayout).performClick()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(code))
    }

    /**
     * Collects the text in the latest dialog's views; a dialog from an earlier step would be read
     * if no new one appeared.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun promoCodeIsCheckedBeforeAndBySending() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val activity = AppTestSupport.launch(Intent(app, PromotionActivity::class.java))
        val input = activity.findViewById<EditText>(R.id.promo_code_input)
        val apply = activity.findViewById<View>(R.id.apply_button)
        apply.performClick()
        // An empty code is rejected on the input field before any request is sent.
        assertEquals("Must Enter a Promo Code", input.error.toString())
        input.setText("NOPE")
        apply.performClick()
        settle()
        assertTrue(dialogTexts().contains("The promo code NOPE is not valid."))
        // After a rejection the button is enabled again, so another code can be tried.
        assertTrue(apply.isEnabled)
        assertEquals(0.0, api(server, "GET", "/v2/users/me/dashboard/").getDouble("userBalance"), 0.001)
    }

    @Test
    fun rejectedCardIsReported() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val (activity, fragment) = cardsScreen()
        activity.findViewById<View>(R.id.action_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AddPaymentScreen::class.java, started.intent).setup().get()
        val web = screen.findViewById<WebView>(R.id.webView)
        // The number differs from the accepted Visa number only in its last digit, and the test
        // expects it to be rejected.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, submitCardPage(server, shadowOf(web).lastLoadedUrl, "4111111111111112"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        settle()
        // The failure dialog lives in the fragment's child manager under this tag, not in the
        // activity's dialog stack.
        val retry = fragment.childFragmentManager.findFragmentByTag("SUBMIT_PAYMENT_FAILED_DIALOG_TAG") as androidx.fragment.app.DialogFragment
        assertTrue(texts(retry.dialog!!.window!!.decorView).contains("The card number is not valid."))
        // The rejected card leaves nothing stored on the server.
        assertEquals(0, cards(server).length())
        // Retry opens the processor's page again.
        (retry.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Retry must start the same add-card screen again for a result.
        assertEquals(started.intent.component, shadowOf(activity).nextStartedActivityForResult.intent.component)
    }

    @Test
    fun declinedTopUpIsReportedAndLeavesTheAccountInactive() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addCardOnServer(server, "4000000000000341")
        val activity = AppTestSupport.launch(Intent(app, AccountBalanceActivity::class.java).putExtra("ONBOARDING_KEY", false))
        activity.findViewById<View>(R.id.radio25).performClick()
        activity.findViewById<View>(R.id.addBalanceButton).performClick()
        settle()
        // The message names the card by its last four digits, 0341.
        assertTrue(dialogTexts().contains("Your card ending in 0341 was declined. Please fix or replace it."))
        // A declined top-up must leave the account in its never-activated state rather than
        // activating it.
        assertEquals("ACCOUNT_NEVER_ACTIVATED", api(server, "GET", "/v2/users/me/dashboard/").getString("accountState"))
    }
}
