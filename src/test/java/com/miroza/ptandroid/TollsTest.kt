/*
 * Robolectric tests that drive the tolls screens against a stub server: each test signs in, seeds
 * data through the server's REST API with api(), hosts TollsFragment or launches an activity,
 * clicks through views, then checks both the shown texts and the server's stored state. tollsTab
 * hosts the fragment and selects a tab, page digs a tab's page out of two levels of nested
 * fragment managers, rows lays a RecyclerView out so its rows exist, and next launches whatever
 * activity the last click started. The scan tests also register a fake back camera and hand the
 * scanner a proxied ML Kit barcode.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.main.ui.tolls.TollsFragment
import app.paidevent.details.HttpClient
import app.paidevent.details.OtherTollsFragment
import app.paidevent.details.PendingTollDetailsFragment
import app.paidevent.details.PendingTollsFragment
import app.paidevent.details.TollEventsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.models.PendingEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.toll.scan.qr.ScannedTollParameters
import android.content.Intent
import com.miroza.ptandroid.ui.toll.scan.payment.ScannedLorroNexScreen
import com.miroza.ptandroid.ui.toll.scan.ScanQrCodeScreen
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraManager
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.internal.zzj
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Tolls: pending, paying, paid history and details, disputes, other tolls. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TollsTest {
    /**
     * Built with each test instance (JUnit 4 makes a new instance per test method), so every test
     * gets its own server; the session is cleared first so a sign-in from an earlier test cannot
     * carry over.
     */
    private val server = run { app.notification.UserSession.Instance.clear(); AppTestSupport.startServer() }

    /** The dashboard's tolls tab (DashboardScreen shows TollsFragment), on toll tab [tab] (0 pending, 1 paid, 2 other). */
    private fun tollsTab(tab: Int): AppCompatActivity {
        // A bare AppCompatActivity hosts TollsFragment, so the tab is tested without the dashboard
        // around it; setup() takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views, including the tab layout,
        // exist when findViewById runs below.
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, TollsFragment()).commitNow()
        settle()
        // getTabAt returns null for an index past the last tab; the !! turns a wrong [tab] into an
        // immediate failure instead of a silent no-op.
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        settle()
        return screen
    }

    /**
     * The tolls fragment's child manager must hold exactly one fragment, and that fragment's own
     * child manager holds the tab pages; single() fails when no page of type F exists (for example
     * when its tab was never selected) or when more than one does.
     */
    private inline fun <reified F : Fragment> page(screen: AppCompatActivity): F = screen.supportFragmentManager.fragments.first { it is TollsFragment }
        .childFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Under Robolectric a RecyclerView has no child rows until it is measured and laid out, so it
     * is measured with unspecified specs and laid out into a 1080 by 6000 box; only rows that fit
     * that height are returned.
     */
    private fun rows(page: TollEventsFragment): List<View> {
        val list: RecyclerView = page.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first() throws NoSuchElementException when no row has a text containing [text], which fails
     * the test at the lookup.
     */
    private fun row(page: TollEventsFragment, text: String) = rows(page).first { r -> texts(r).any { it.contains(text) } }

    /**
     * The cast assumes the latest dialog is an AppCompat AlertDialog; any other dialog makes it
     * throw ClassCastException.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Opens the activity [from] started last, as the system would. */
    private fun next(from: Activity): Activity = AppTestSupport.launch(shadowOf(from).nextStartedActivity)

    /**
     * Each payment activity becomes "tollName|tollFlagged"; optString gives "" for a missing key,
     * so an undisputed toll reads "Harbor Bridge|" and a disputed one "Harbor Bridge|Under
     * Review", the two forms asserted below.
     */
    private fun paidTolls(): List<String> = api(server, "GET", "/v2/users/me/payment-activities/").getJSONArray("result")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("tollName") + "|" + a.getJSONObject(it).optString("tollFlagged") } }

    @Test
    fun theTollsTabIsRebuiltWhenItsScreenIsRecreated() {
        AppTestSupport.signIn(server)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, TollsFragment()).commitNow()
        settle()
        host.recreate() // as on a rotation: the restored tabs go back into the tab's container
        settle()
        // The recreated host must show the same three tabs, the count that tollsTab's indexes 0 to
        // 2 rely on.
        assertEquals(3, host.get().findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }

    @Test
    fun pendingTollsAreGroupedByDateAndSelectedTogether() {
        AppTestSupport.signIn(server)
        val screen = tollsTab(0)
        val pending = page<PendingTollsFragment>(screen)
        val shown = rows(pending).flatMap { texts(it) }
        // indexOf gives -1 for a missing text, so this range check holds only if Harbor Bridge is
        // shown and comes before Bay Crossing; if Bay Crossing is missing the range is empty and
        // the check fails.
        assertTrue(shown.indexOf("[CA] Harbor Bridge") in 0 until shown.indexOf("[CA] Bay Crossing"))
        // Two parents mean the pending tolls fall into two date groups.
        assertEquals(2, pending.adapter!!.parents.size)
        // Tapping the flipper enters selection mode; the select-all box then selects every pending
        // toll, after which the pay footer must be visible.
        pending.binding.viewFlipper.performClick()
        pending.binding.checkBoxAll.performClick()
        assertEquals(View.VISIBLE, pending.binding.footer.visibility)
        pending.binding.footerButton.performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the later call at the
        // end of the test sees only the browser intent.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, intent.component!!.className)
        assertEquals(PendingTollDetailsFragment::class.java.canonicalName, intent.getStringExtra("fragment"))
        // The details fragment runs inside AccountActivity and receives both selected events under
        // "arg", flagged as a multiple selection.
        val arg = intent.getBundleExtra("arg")!!
        assertEquals(2, arg.getParcelableArrayList<PendingEvent>("tollevents")!!.size)
        assertTrue(arg.getBoolean("is_multi"))
        // The info's "Learn more" opens the server's page in the browser.
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        // A fake browser activity with an ACTION_VIEW filter for http gives the "Learn more"
        // intent an activity to resolve to in the shadow package manager.
        shadowOf(MiroZaApp.instance.packageManager).run {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        }
        pending.binding.iconImage.performClick()
        settle(1)
        // In the info dialog the negative button is the "Learn more" action, as the URL asserted
        // next shows.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(server.url() + "/learn-more/pending-toll", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun payAPendingTollForTheChosenVehicle() {
        AppTestSupport.signIn(server)
        // TOLLS10 adds a $10.00 credit (see seeACreditInThePaidHistory); without it the payment is
        // refused, as in aRefusedPaymentShowsTheServersMessageAndTheTollStaysPending.
        api(server, "POST", "/v2/users/me/promo-codes/", """{"promoCode":"TOLLS10"}""")
        // A plate must exist for the vehicle picker on the details screen to offer a choice.
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA","vehicleMake":"Honda","vehicleModel":"Civic"}""")
        // On the dashboard: Tolls, Home, then Tolls again lists the pending tolls.
        AppTestSupport.mapsReady()
        val dashboard = Robolectric.buildActivity(DashboardScreen::class.java, DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null)).setup()
        val screen = dashboard.get()
        for (item in listOf(R.id.bottom_nav_item_tolls, R.id.home, R.id.bottom_nav_item_tolls)) {
            screen.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
            settle()
        }
        // A lambda, so each call looks the page up again and lays its rows out anew, reading the
        // list as it is at that moment.
        val shown = { rows(page<PendingTollsFragment>(screen)).flatMap { texts(it) } }
        // The list fills from server answers that arrive later, so the check is retried until both
        // tolls are shown.
        AppTestSupport.awaitUntil { shown().containsAll(listOf("[CA] Harbor Bridge", "[CA] Bay Crossing")) }
        row(page<PendingTollsFragment>(screen), "Harbor Bridge").performClick()
        val details = next(screen)
        // This view opens the vehicle picker, and its first entry (the plate added above) is
        // chosen before paying.
        details.findViewById<View>(R.id.textView24).performClick()
        val pick = dialog()
        pick.listView.performItemClick(null, 0, 0)
        details.findViewById<View>(R.id.pending_pay_button).performClick()
        // The positive button confirms the payment; the details screen finishing is the sign that
        // it succeeded.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.awaitUntil { details.isFinishing }
        // Back on the dashboard, the list no longer holds the paid toll.
        dashboard.pause().resume()
        AppTestSupport.awaitUntil { "[CA] Harbor Bridge" !in shown() && "[CA] Bay Crossing" in shown() }
        // Only Bay Crossing is left pending on the server, and Harbor Bridge now appears among the
        // payment activities, still undisputed.
        val left = api(server, "GET", "/v2/users/me/toll-events/?category=Pending").getJSONArray("result")
        assertEquals(1, left.length())
        assertTrue(paidTolls().contains("Harbor Bridge|"))
    }

    @Test
    fun seeAPaidTollAndDisputeIt() {
        AppTestSupport.signIn(server)
        api(server, "POST", "/v2/users/me/promo-codes/", """{"promoCode":"TOLLS10"}""")
        val v = api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA"}""").getString("id")
        val toll = api(server, "GET", "/v2/users/me/toll-events/?category=Pending").getJSONArray("result").getJSONObject(0).getString("id")
        // Electing to pay through the API with the new vehicle moves this toll onto the paid tab
        // without going through the UI.
        api(server, "PUT", "/v2/users/me/toll-events/$toll/", """{"selectedVehicles":[{"id":"$v"}],"priceQuote":"electToPay"}""")
        val screen = tollsTab(1)
        // The paid tab's page is looked up by its class, HttpClient.
        val paid = page<HttpClient>(screen)
        row(paid, "Harbor Bridge").performClick()
        val details = next(screen)
        assertTrue(texts(details.window.decorView).contains("Harbor Bridge"))
        // Refute opens the feedback form; submitting a message must set the toll's tollFlagged to
        // "Under Review" on the server.
        details.findViewById<View>(R.id.detail_refute_button).performClick()
        details.findViewById<EditText>(R.id.paid_event_feedback_message_input).setText("I was not there")
        details.findViewById<View>(R.id.paid_event_details_refute_submit_button).performClick()
        settle()
        assertTrue(paidTolls().contains("Harbor Bridge|Under Review"))
    }

    @Test
    fun seeACreditInThePaidHistory() {
        AppTestSupport.signIn(server)
        api(server, "POST", "/v2/users/me/promo-codes/", """{"promoCode":"TOLLS10"}""")
        val screen = tollsTab(1)
        val paid = page<HttpClient>(screen)
        // The credit row shows its amount with a plus sign, matching the $10.00 the promo code
        // adds.
        assertTrue(texts(row(paid, "MiroZa Credit")).contains("+$10.00"))
        row(paid, "MiroZa Credit").performClick()
        val details = next(screen)
        assertTrue(texts(details.window.decorView).containsAll(listOf("A credit was added to your account.", "$10.00")))
    }

    @Test
    fun otherTollsShowTheDeclinedToll() {
        AppTestSupport.signIn(server)
        val shown = rows(page<OtherTollsFragment>(tollsTab(2))).flatMap { texts(it) }
        // The first two texts of the other-tolls list are the declined toll's name and its price.
        assertEquals(listOf("[CA] Delta Bridge", "$7.00"), shown.take(2))
        assertTrue(shown.contains("Status: passenger"))
    }

    @Test
    fun enterATollByHand() {
        // The scan screen needs a camera to start, so a back camera is registered before it is
        // launched.
        deviceWithCamera()
        val scan = AppTestSupport.launch(Intent(MiroZaApp.instance, ScanQrCodeScreen::class.java)) as ScanQrCodeScreen
        // The button starts manual entry for a result; the request is kept so its result can be
        // handed back below.
        scan.binding.button.performClick()
        val asked = shadowOf(scan).nextStartedActivityForResult
        val entry = AppTestSupport.launch(asked.intent)
        // Submitting with empty fields must set an error on the location input and not finish the
        // entry.
        entry.findViewById<View>(R.id.submitButton).performClick()
        assertTrue(entry.findViewById<EditText>(R.id.tollLocationInput).error != null)
        entry.findViewById<EditText>(R.id.tollLocationInput).setText("Skyway Bridge")
        entry.findViewById<EditText>(R.id.laneNumberInput).setText("4")
        entry.findViewById<View>(R.id.submitButton).performClick()
        // Handing the entry's result back to the scan screen, as the system would, makes it start
        // the paying screen with the entered toll under "TOLL_KEY".
        shadowOf(scan).receiveResult(asked.intent, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
        val paying = shadowOf(scan).nextStartedActivity
        assertEquals(ScannedTollParameters("Skyway Bridge", "4"), paying.getParcelableExtra<ScannedTollParameters>("TOLL_KEY"))
    }

    @Test
    fun seeTheScannedTollAndConfirmThePayment() {
        AppTestSupport.signIn(server)
        // What ScanQrCodeScreen.openTollEntry starts for a scanned or entered toll.
        val paying = AppTestSupport.launch(Intent(MiroZaApp.instance, ScannedLorroNexScreen::class.java)
            .putExtra("TOLL_KEY", ScannedTollParameters("Skyway Bridge", "4")))
        // Several settle rounds let the toll's price arrive from the server before the texts are
        // checked.
        settle(5)
        assertTrue(texts(paying.window.decorView).containsAll(listOf("Skyway Bridge", "$5.00", "Confirm")))
        paying.findViewById<View>(R.id.confirmButton).performClick()
        settle(5)
        // After Confirm the screen shows the confirmation with its number and a Done button.
        assertTrue(texts(paying.window.decorView).containsAll(listOf("Payment confirmed", "4821326401", "Done")))
    }

    /** The device's part of a scan: ML Kit started by its provider (once a process), and a back camera. */
    private fun deviceWithCamera() {
        // runCatching swallows the failure of setting up the provider a second time in the same
        // process.
        runCatching { Robolectric.setupContentProvider(MlKitInitProvider::class.java) }
        // Shadow.extract gives the writable shadow of the characteristics; the keys set describe a
        // back-facing camera with a 640 by 480 sensor area and 640 by 480 output sizes.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(camera).apply {
            set(CC.LENS_FACING, CC.LENS_FACING_BACK); set(CC.INFO_SUPPORTED_HARDWARE_LEVEL, CC.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CC.SENSOR_ORIENTATION, 90); set(CC.SENSOR_INFO_ACTIVE_ARRAY_SIZE, android.graphics.Rect(0, 0, 640, 480))
            set(CC.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0)); set(CC.FLASH_INFO_AVAILABLE, false)
            set(CC.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0)); set(CC.CONTROL_AE_AVAILABLE_MODES, intArrayOf(1)); set(CC.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(1))
            set(CC.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, android.util.Size(640, 480))
                .addOutputSize(0x22, android.util.Size(640, 480)).addOutputSize(0x23, android.util.Size(640, 480)).build())
        }
        // Registered as camera "0" with the CameraManager's shadow, where the scan screen's camera
        // setup can find it.
        shadowOf(MiroZaApp.instance.getSystemService(CameraManager::class.java)).addCamera("0", camera)
    }

    @Test
    fun scanATollBoothQrCode() {
        AppTestSupport.signIn(server)
        deviceWithCamera()
        val scan = AppTestSupport.launch(Intent(MiroZaApp.instance, ScanQrCodeScreen::class.java)) as ScanQrCodeScreen
        // Both must be set, showing the screen started its camera with the registered camera.
        assertTrue(scan.cameraController != null && scan.imageAnalysis != null)
        // A QR code as ML Kit's detection hands it to the analyzer's scanner.
        val qr = java.lang.reflect.Proxy.newProxyInstance(zzj::class.java.classLoader, arrayOf(zzj::class.java)) { _, m, _ ->
            when (m.returnType) { String::class.java -> "booth-7-qr"; Int::class.javaPrimitiveType -> Barcode.FORMAT_QR_CODE; else -> null } } as zzj
        // Calling onSuccess directly stands in for a detection; the scanner is expected to start
        // the paying screen for that code.
        scan.scanner!!.onSuccess(listOf(Barcode(qr)))
        val paying = next(scan)
        settle(5)
        assertTrue(paying is ScannedLorroNexScreen)
        assertTrue(texts(paying.window.decorView).containsAll(listOf("Skyway Bridge", "$5.00", "Confirm")))
    }

    @Test
    fun atMost25PendingTollsAreSelectedTogether() {
        AppTestSupport.signIn(server)
        // One day in milliseconds.
        val day = 86_400_000L
        // Adds 24 toll events at ca-ridge-3, each one day earlier than a fixed base time: the
        // first at base minus 86,400,000 ms, the last at base minus 24 days.
        api(server, "POST", "/v2/users/me/toll-events/", """{"objects":[${(1..24).joinToString(",") { """{"tollId":"ca-ridge-3","incidentTime":${1_700_000_000_000L - it * day}}""" }}]}""")
        val screen = tollsTab(0)
        val pending = page<PendingTollsFragment>(screen)
        repeat(3) { rows(pending); settle() } // scrolling down loads the next pages
        // 26 is the 24 tolls added here plus the 2 seeded pending tolls, all loaded only after the
        // extra scrolling rounds.
        assertEquals(26, pending.adapter!!.parents.sumOf { it.childList.size })
        pending.binding.viewFlipper.performClick()
        pending.binding.checkBoxAll.performClick()
        // Select-all over more than 25 tolls shows a limit dialog, selects nothing and keeps the
        // pay footer hidden.
        assertTrue(texts(dialog().window!!.decorView).contains("You can select up to 25 tolls at a time."))
        assertTrue(pending.adapter!!.selectedEvents.isEmpty())
        assertTrue(pending.binding.footer.visibility != View.VISIBLE)
    }

    @Test
    fun aPendingTollWhosePriceQuotesAreMissingOrPartlyUnreadableStillOpens() {
        // The details screen gets the event through a Parcel: one entry of priceQuotes is no quote, and every field after the map survives.
        val event = PendingEvent(org.json.JSONObject("""{"id":"t1","tollLocality":"San Francisco","priceQuotes":{"basePrice":"8.75","electToPay":{"totalPrice":"8.75"},"note":"none"}}"""))
        // The event is written to the parcel and the read position rewound to 0; without the
        // rewind createFromParcel would start reading at the end.
        val parcel = android.os.Parcel.obtain().apply { event.writeToParcel(this, 0); setDataPosition(0) }
        // tollLocality is read back intact even though the "note" entry of priceQuotes is not a
        // quote.
        assertEquals("San Francisco", PendingEvent.CREATOR.createFromParcel(parcel).tollLocality)
        // Without priceQuotes nothing is priced yet.
        assertEquals(0.0, PendingEvent(org.json.JSONObject("""{"id":"t2"}""")).electToPay_Total, 0.0)
    }

    @Test
    fun aRefusedPaymentShowsTheServersMessageAndTheTollStaysPending() {
        // No promo code is entered here, so the account has no balance to pay with.
        AppTestSupport.signIn(server) // no balance
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA"}""")
        val screen = tollsTab(0)
        row(page<PendingTollsFragment>(screen), "Harbor Bridge").performClick()
        val details = next(screen)
        details.findViewById<View>(R.id.textView24).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        details.findViewById<View>(R.id.pending_pay_button).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The refusal message comes from the server and is shown in the latest dialog, while the
        // details screen stays open.
        assertTrue(texts(dialog().window!!.decorView).contains("Your balance is too low to pay this toll. Please add balance."))
        assertTrue(!details.isFinishing)
        // Both seeded tolls are still pending on the server.
        assertEquals(2, api(server, "GET", "/v2/users/me/toll-events/?category=Pending").getJSONArray("result").length())
    }
}
