/*
 * Robolectric tests for the help, About and supported-regions screens, run against a stub server
 * with a signed-in user and maps reported ready. The help() helper goes from the splash launch to
 * the dashboard, picks the help item in the drawer and launches the activity that start produced.
 * Each help-row test then taps one row and checks which activity class was started, while other
 * tests follow a tutorial, a log upload, About dialogs and a Koin-provided navigator. Dialog
 * checks read from the latest dialog, so they only hold for the dialog opened just before.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.util.logFileName
import backend.StubServer
import com.google.android.material.navigation.NavigationView
import app.dashboard.modules.navigation.Navigator
import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.parametersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** Help and support, About. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability"])
class HelpInfoTest {
    /** The help screen, opened from the drawer of the dashboard that the start reaches for a user signed in on [server]. */
    private fun help(server: StubServer = AppTestSupport.startServer()): Activity {
        AppTestSupport.signIn(server)
        AppTestSupport.mapsReady()
        // The launched splash activity is used as the dashboard because the drawer is looked up in
        // the screen this launch returns.
        val dashboard = AppTestSupport.launch(Intent(MiroZaApp.instance, SplashActivity::class.java).setAction(Intent.ACTION_MAIN))
        // Running the drawer item's action starts the help screen, which the dashboard's shadow
        // records and the next line takes.
        dashboard.findViewById<NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_help, 0)
        return AppTestSupport.launch(shadowOf(dashboard).nextStartedActivity)
    }

    /**
     * Reads a view from the most recent dialog, so a click that opened it must come first. A
     * missing view gives null, and the caller's non-null cast then throws.
     */
    private fun dialogText(id: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(id)

    /** Taps a row of the help screen and gives the screen it opens. */
    private fun tap(screen: Activity, id: Int): String {
        screen.findViewById<TextView>(id).performClick()
        // nextStartedActivity takes the recorded intent off the shadow, so each tap is read once.
        // An intent without a component fails the !! here.
        return shadowOf(screen).nextStartedActivity.component!!.className
    }

    @Test
    fun faqOpensTheHelpCentre() {
        assertEquals(zendesk.support.guide.HelpCenterActivity::class.java.name, tap(help(), R.id.FAQ))
    }

    @Test
    fun contactSupportOpensANewRequest() {
        assertEquals(zendesk.support.request.RequestActivity::class.java.name, tap(help(), R.id.Contact_Support))
    }

    @Test
    fun ticketsOpenMyRequests() {
        assertEquals(zendesk.support.requestlist.RequestListActivity::class.java.name, tap(help(), R.id.Tickets))
    }

    @Test
    fun howItWorksReplaysTheTutorial() {
        val help = help()
        help.findViewById<TextView>(R.id.onboarding).performClick()
        val tutorial = AppTestSupport.launch(shadowOf(help).nextStartedActivity) as OnboardActivity
        val button = tutorial.findViewById<Button>(R.id.btnContinue)
        // Page 0 is checked here, before paging, so the loop below starts at page 1.
        assertTrue(AppTestSupport.texts(tutorial.viewPager.findViewWithTag("onboard0")).containsAll(listOf("The Mobile App to\nPay For Tolls", "Select a recharge amount and you are set.")))
        assertTrue(tutorial.findViewById<pl.droidsonroids.gif.GifImageView>(R.id.gif_item).drawable is pl.droidsonroids.gif.GifDrawable)
        // With three tabs, for example, pages 1 and 2 are visited and only page 2 expects a
        // visible, clickable button.
        for (page in 1 until tutorial.tabLayout.tabCount) {
            tutorial.viewPager.setCurrentItem(page, true)
            // Lets the smooth scroll finish before the button's state is read.
            AppTestSupport.settle()
            // The button shows (and takes taps) on the last page alone.
            assertEquals(page == tutorial.tabLayout.tabCount - 1, button.isClickable && button.alpha == 1f)
        }
        assertEquals("Complete", button.text.toString())
        button.performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun sendsDeviceAndLocationLogsToSupport() {
        val server = AppTestSupport.startServer()
        val app = MiroZaApp.instance
        File(app.getDir("devicelogs", 0), "device-1.txt").writeText("service started")
        // Writes today's location log as two bracketed entries, so two points are expected under
        // today's key at the end.
        app.openFileOutput(logFileName(Calendar.getInstance()), 0).use { it.write("[37.8,-122.3,1],[37.81,-122.3,2],".toByteArray()) }
        help(server).findViewById<TextView>(R.id.device_logs).performClick()
        // The location logs go once the device logs' work has finished.
        AppTestSupport.awaitUntil { AppTestSupport.api(server, "GET", "/_me").getJSONObject("locationLogs").length() > 0 }
        val state = AppTestSupport.api(server, "GET", "/_me")
        val message = state.getJSONArray("messages").getJSONObject(0)
        assertEquals("deviceLogs" to "service started", message.getString("type") to message.getString("feedback"))
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so January gives 1. Neither month nor day is zero-padded,
        // which must match the keys the server stores.
        val day = "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH) + 1}-${c.get(Calendar.DATE)}"
        assertEquals(2, state.getJSONObject("locationLogs").getJSONArray(day).length())
    }

    @Test
    fun aboutShowsVersionAcknowledgementsAndTerms() {
        val server = AppTestSupport.startServer()
        val about = AppTestSupport.launch(Intent(MiroZaApp.instance, AboutActivity::class.java))
        assertEquals("2.1.1 (2101)", about.findViewById<TextView>(R.id.version_text_view2).text.toString())
        about.findViewById<TextView>(R.id.ack_btn).performClick()
        // The acknowledgements dialog's text is the standard message view of the AlertDialog.
        val ack = (dialogText(android.R.id.message) as TextView).text.toString()
        assertTrue(ack, ack.startsWith("This app uses open source software") && ack.endsWith("android-gif-drawable.\n"))
        about.findViewById<TextView>(R.id.termsBtn).performClick()
        // The terms open in a dialog holding a WebView whose last loaded URL is checked against
        // the stub server's address.
        val terms = dialogText(R.id.web_view) as WebView
        assertEquals(server.url() + "/terms-and-conditions?t=&app=true", shadowOf(terms).lastLoadedUrl)
    }

    @Test
    fun supportedRegionsFromTheDrawerAndTheWhereAvailablePage() {
        AppTestSupport.signIn(AppTestSupport.startServer())
        AppTestSupport.mapsReady()
        val screen = AppTestSupport.launch(com.miroza.ptandroid.ui.dashboard.DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null))
        screen.findViewById<NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_supported_regions, 0)
        val regions = AppTestSupport.launch(shadowOf(screen).nextStartedActivity)
        assertTrue(AppTestSupport.texts(regions.window.decorView).contains("The service is available in CA."))
        // Nothing calls the menu navigator's where-available page: it is asked for as its Koin module gives it.
        KoinContextHandler.get().get<Navigator>(parameters = { parametersOf(regions) }).openWhereAvailable()
        assertEquals("https://www.tollservice.example/where_available", shadowOf(dialogText(R.id.web_view) as WebView).lastLoadedUrl)
    }
}
