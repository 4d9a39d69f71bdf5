/*
 * Covers the toll tag screens: the list and its pick mode, activation, attaching a tag to a
 * vehicle, removal, and ordering a new tag. Each test gets a fresh stub server and a cleared
 * session from the field initialiser, seeds tags, vehicles or cards through api, and drives the
 * screens with clicks and dialog picks. Results are read back from the server, mainly through
 * tags(), which maps each tag number to the vehicle it is attached to. Activities a click starts
 * are fetched and launched through next.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.miroza.ptandroid.ui.toll.tag.EditZalreLorActivity
import com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.notification.UserSession
import java.net.HttpURLConnection
import java.net.URL

/** Toll tags: list, pick, activate, attach, remove, order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TollTagsTest {
    /**
     * JUnit makes a new instance for each test, so every test clears UserSession and starts its
     * own server before its body runs.
     */
    private val server = run { app.notification.UserSession.Instance.clear(); AppTestSupport.startServer() }

    private fun tag(number: String) = api(server, "POST", "/v2/users/me/vehicle-transponders/", """{"transponderType":"FASTRAK-TCA","transponderId":"$number"}""").getString("id")

    private fun vehicle() = api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA","vehicleMake":"Honda","vehicleModel":"Civic"}""").getString("id")

    /**
     * Maps each transponderId to its mappedTo value; optString turns a missing vehicle into an
     * empty string, so an unattached tag maps to "" rather than being dropped.
     */
    private fun tags() = api(server, "GET", "/v2/users/me/vehicle-transponders/").getJSONArray("result")
        .let { a -> (0 until a.length()).associate { a.getJSONObject(it).getString("transponderId") to a.getJSONObject(it).optString("mappedTo") } }

    /**
     * With pick set, the list opens in its unattached-tags picking mode.
     */
    private fun list(pick: Boolean = false) = AppTestSupport.launch(Intent(MiroZaApp.instance, ZalreLorListActivity::class.java)
        .apply { if (pick) putExtra("PICK_UNATTACHED_TAGS_KEY", true) })

    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.tollTagsView)
        // Lays the list out 6000 px tall, so that every row is created and bound, not just those
        // that would fit on a screen.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first throws if no row shows the text, which fails the test.
     */
    private fun row(screen: Activity, text: String) = rows(screen).first { r -> texts(r).any { it.contains(text) } }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun next(from: Activity): Activity = AppTestSupport.launch(shadowOf(from).nextStartedActivity)

    /** Picks [item] in the latest single-choice dialog. */
    private fun pick(item: String) = dialog().listView.let { l -> l.performItemClick(null, (0 until l.adapter.count).first { l.adapter.getItem(it) == item }, 0) }

    /** Saves a card through the card processor's form, as the add-payment page does. */
    private fun addCard(number: String) = (URL("${server.url()}/chase-hpp/submit/?userId=${UserSession.Instance.userId}&returnUrl=x&cardNumber=$number")
        .openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode

    @Test
    fun seeTagsAndPickAnUnattachedOneForAVehicle() {
        AppTestSupport.signIn(server)
        tag("1111"); val attached = tag("2222")
        api(server, "PUT", "/v2/users/me/vehicle-transponders/$attached/", """{"mappedTo":"${vehicle()}"}""")
        // The expected order is the unattached tags, then the order row, then a header, then the
        // attached tags: 1111 is unattached and 2222 is attached.
        assertEquals(listOf("FasTrak 1111", "Order a toll tag", "Attached toll tags", "FasTrak 2222"), rows(list()).flatMap { texts(it) })
        // Another vehicle's details: "add toll tag" picks among the unattached tags and attaches the pick.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("tollTagsEnabled" to true))
        // setDefaultsAsync is asynchronous, so the test waits until the flag reads true before
        // opening the vehicle screen that checks it.
        AppTestSupport.awaitUntil { FirebaseRemoteConfig.getInstance().getBoolean("tollTagsEnabled") }
        val v = api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"8XYZ789","plateState":"CA"}""").getString("id")
        val details = AppTestSupport.launch(Intent(MiroZaApp.instance, VehicleDetailActivity::class.java).putExtra("VEHICLE_ID_KEY", v))
        details.findViewById<View>(R.id.addZalreLor).performClick()
        val asked = shadowOf(details).nextStartedActivityForResult
        val picker = AppTestSupport.launch(asked.intent)
        // In pick mode only the unattached tag and the order row are listed; the attached tag and
        // its header are left out.
        assertEquals(listOf("FasTrak 1111", "Order a toll tag"), rows(picker).flatMap { texts(it) })
        row(picker, "1111").performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's result is handed back to the details screen, which attaches the tag. The
        // attachment is waited for on the server and then in the details screen's texts.
        shadowOf(details).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppTestSupport.awaitUntil { tags()["1111"] == v }
        AppTestSupport.awaitUntil { "1111" in texts(details.window.decorView) }
    }

    @Test
    fun activateATag() {
        AppTestSupport.signIn(server)
        val screen = list()
        screen.findViewById<View>(R.id.addTagButton).performClick()
        val activate = next(screen)
        activate.findViewById<EditText>(R.id.zalreLorNumberInput).setText("9876543")
        activate.findViewById<View>(R.id.messageText).performClick()
        // Picks the first entry of the tag type dialog.
        dialog().listView.performItemClick(null, 0, 0)
        activate.findViewById<View>(R.id.submitButton).performClick()
        settle()
        // Only the entered number is now on the server; confirming the success dialog then
        // finishes the screen.
        assertEquals(setOf("9876543"), tags().keys)
        ((activate as AppCompatActivity).supportFragmentManager.findFragmentByTag("ACTIVATION_SUCCESS_DIALOG_TAG") as DialogFragment)
            .let { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        settle()
        assertTrue(activate.isFinishing)
    }

    @Test
    fun attachATagToAVehicle() {
        AppTestSupport.signIn(server)
        tag("1111"); val v = vehicle()
        val screen = list()
        row(screen, "1111").performClick()
        // Opening a tag's row leads to EditZalreLorActivity; attaching picks the first vehicle in
        // the dialog, which is the only one here.
        val edit = next(screen) as EditZalreLorActivity
        edit.findViewById<View>(R.id.attachZalreLor).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        settle()
        assertEquals(v, tags()["1111"])
    }

    @Test
    fun removeATagFromItsVehicle() {
        AppTestSupport.signIn(server)
        val t = tag("1111")
        api(server, "PUT", "/v2/users/me/vehicle-transponders/$t/", """{"mappedTo":"${vehicle()}"}""")
        val screen = list()
        row(screen, "1111").performClick()
        val edit = next(screen) as AppCompatActivity
        edit.findViewById<View>(R.id.removeZalreLor).performClick()
        settle()
        // Removal asks for confirmation in a dialog fragment first, and only its positive button
        // detaches the tag.
        val confirm = edit.supportFragmentManager.findFragmentByTag("ZalreLorRemovalConfirmationDialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Either "" or "null" counts as no vehicle, depending on how the server clears mappedTo.
        assertTrue(tags()["1111"] in listOf("", "null"))
    }

    @Test
    fun orderATollTag() {
        AppTestSupport.signIn(server)
        addCard("4111111111111111")
        // Loads the dashboard answer into the session, so the order screen finds the card just
        // added as the default.
        UserSession.Instance.parseAccountInfo(api(server, "GET", "/v2/users/me/dashboard/")) // the dashboard's default card
        val screen = list()
        row(screen, "Order a toll tag").performClick()
        val order = next(screen)
        order.findViewById<View>(R.id.zalreLorStateSelector).performClick()
        pick("California")
        order.findViewById<View>(R.id.scrollTagState).performClick()
        pick("FasTrak")
        order.findViewById<View>(R.id.scrollDetailsFourthRowIcon).performClick()
        settle()
        // The shipping price is shown only after the details row is opened and settled.
        assertTrue(texts(order.window.decorView).contains("\$15.00")) // the shipping price of the account answer
        order.findViewById<EditText>(R.id.zalreLorShippingAddress1).setText("1 Main St")
        order.findViewById<EditText>(R.id.zalreLorShippingAddressCity).setText("Oakland")
        order.findViewById<EditText>(R.id.zalreLorShippingAddressZip).setText("94607")
        order.findViewById<View>(R.id.shippingStateSelector).performClick()
        pick("California")
        order.findViewById<View>(R.id.car_skidding).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        order.findViewById<View>(R.id.saveButton).performClick()
        settle()
        val done = next(order)
        assertTrue(texts(done.window.decorView).toString(), texts(done.window.decorView).containsAll(listOf("FasTrak", "Done", "\$15.00")))
        val placed = api(server, "GET", "/v2/users/me/vehicle-transponder-orders/").getJSONArray("result").getJSONObject(0)
        // Both the tag type and the shipping city are checked at once, as a single joined string.
        assertEquals("FASTRAK-TCA|Oakland", placed.getString("transponderType") + "|" + placed.getJSONObject("shippingAddress").getString("city"))
    }

    @Test
    fun activationNeedsANumberAndATypeAndATagNoOtherAccountHolds() {
        // Another account registers 5555 first; then the default user signs in and tries to
        // activate the same number.
        AppTestSupport.signIn(server, "other@example.com")
        tag("5555")
        AppTestSupport.signIn(server)
        val activate = next(list().also { it.findViewById<View>(R.id.addTagButton).performClick() })
        val submit = activate.findViewById<View>(R.id.submitButton)
        submit.performClick()
        // The checks run in order: the number first, then the type, each answered with a toast and
        // no request.
        assertEquals("Enter toll tag number", ShadowToast.getTextOfLatestToast())
        activate.findViewById<EditText>(R.id.zalreLorNumberInput).setText("5555")
        submit.performClick()
        assertEquals("Please pick toll tag type", ShadowToast.getTextOfLatestToast())
        activate.findViewById<View>(R.id.messageText).performClick()
        dialog().listView.performItemClick(null, 0, 0)
        submit.performClick()
        settle()
        // The server's refusal is shown as a toast, no tag is added, the screen stays open, and
        // the spinner is hidden again.
        assertEquals("This toll tag is already registered to another account.", ShadowToast.getTextOfLatestToast())
        assertTrue(tags().isEmpty() && !activate.isFinishing)
        assertEquals(View.GONE, activate.findViewById<View>(R.id.spinnerView).visibility)
    }
}
