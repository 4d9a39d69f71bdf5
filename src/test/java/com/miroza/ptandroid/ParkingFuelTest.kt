/*
 * Robolectric tests that drive parking and fuel purchases from the dashboard map, with fake maps
 * and a signed-in user whose card is posted to the stub server. tapOnMap sets the shared dashboard
 * and planner fields, so each test must call it before firstReceipt, which reads the dashboard.
 * From the map marker, each test follows the started activity, walks its form with clicks and
 * pickers, and checks the totals shown. It then checks the receipt stored in the Koin-provided
 * repository and the one listed on the receipts tab.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.fuel.repository.FuelDataRepository
import app.map.ui.MapReadyCallback
import app.map.ui.TripPlannerFragment
import app.notification.UserSession
import app.parking2.ParkingDataRepository
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.ui.fuel.FuelingScreenActivity
import com.miroza.ptandroid.ui.parking.ParkingScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Parking, fuel and receipts, from the dashboard's map as a signed-in driver with a card uses them:
 * the places come from the app's in-memory executors. Each payment ends on the receipts tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ParkingFuelTest {
    /**
     * Set by tapOnMap and later read by firstReceipt to reach the bottom navigation.
     */
    private lateinit var dashboard: DashboardScreen
    /**
     * The home fragment found by tag, used for the map's filter button, place cards and payment
     * presenter.
     */
    private lateinit var planner: TripPlannerFragment

    /**
     * Resolves T from the global Koin context by class, so the test reads the same repository the
     * app writes.
     */
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /**
     * The dashboard's map in the drawer's [mode], once the maps SDK has handed its map over: the [filters] chips are
     * tapped, then the marker titled [place].
     */
    private fun tapOnMap(mode: Int, place: String, vararg filters: String) {
        // The flag is set as a remote-config default before the dashboard starts, and settle(1)
        // lets the async default apply first.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gasAndParkingFlowEnabled" to true))
        settle(1)
        val server = AppTestSupport.startServer()
        // Clearing the session first makes the sign-in below start from no held session.
        UserSession.Instance.clearSession()
        AppTestSupport.signIn(server)
        // Posts the card form for the signed-in user so that later payments have a card, and the
        // fuel test expects to see it. Any failure of this call is ignored.
        runCatching { AppTestSupport.api(server, "POST", "/chase-hpp/submit/", """{"userId":"${UserSession.Instance.userId}","returnUrl":"ptapp://result","cardNumber":"4111111111111111"}""") }
        // Installed before the dashboard launches so that the map code reaches the fake.
        FakeMaps.install()
        dashboard = AppTestSupport.launch(DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null)) as DashboardScreen
        planner = dashboard.supportFragmentManager.findFragmentByTag("HOME_TAG") as TripPlannerFragment
        // The map-ready callback is invoked by hand with the fake map, since no maps SDK hands one
        // over here.
        MapReadyCallback(planner.mapViewHelper).onMapReady(FakeMaps.map())
        settle()
        dashboard.findViewById<NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(mode, 0)
        settle()
        planner.requireBinding().filterButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Finds each chip by its text anywhere in the dialog's view tree. first() throws if no
        // chip has that text.
        filters.forEach { chip -> views(dialog.window!!.decorView).first { it is TextView && it.text == chip }.performClick() }
        dialog.dismiss()
        settle()
        // Taps the marker whose title matches. indexOfFirst gives -1 when none does.
        FakeMaps.tap("setOnMarkerClickListener", FakeMaps.markers.indexOfFirst { it.title == place })
        settle()
    }

    /**
     * Lists a view and then all its descendants depth-first. A group with two plain children gives
     * [group, child1, child2].
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The screen the app started, as the system brings it up. */
    private fun <T : Activity> started(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(MiroZaApp.instance).nextStartedActivity).setup().get().also { settle() }

    /** Turns the picker [button] opens to [hour]:[minute] tomorrow and confirms it. */
    private fun pick(screen: Activity, button: Int, hour: Int, minute: Int) {
        screen.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Tomorrow at hour:minute, with seconds kept from now.
        val time = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
        dialog.findViewById<SingleDateAndTimePicker>(R.id.time_picker_id)!!.setDefaultDate(time.time)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** Opens the receipts tab and its first receipt; returns what the receipt shows. */
    private fun firstReceipt(): View {
        dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_nav_item_receipts
        settle()
        // Measured and laid out at 720x1280, which is 360dp by 640dp at the 2x xhdpi density, so
        // the RecyclerView creates the child taken below.
        val list = dashboard.findViewById<RecyclerView>(R.id.receiptsRecyclerView).also { it.measure(0, 0); it.layout(0, 0, 720, 1280) }
        // Exactly one receipt must be listed, which matches the single payment made in each test.
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        settle()
        return dashboard.window.decorView
    }

    @Test
    fun parkingFoundOnTheMapIsPaidAndItsPassShown() {
        tapOnMap(R.id.menu_map_parking, "Parking", "Covered")
        val card = planner.requireBinding().parkingCardLayout
        assertTrue(texts(card.root).containsAll(listOf("123 Almaden Street", "$10.00 per hour")))
        card.parkingNavigateButton.performClick()
        val screen = started(ParkingScreenActivity::class.java)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("123 Almaden Street", "1 h", "$10.00", "$10.50")))
        // A partial hour is billed as a whole one.
        pick(screen, R.id.arrivalButton, 10, 0)
        // From 10:00 to 12:30 is 2 h 30 min, billed as 3 h at $10.00 for $30.00. The total adds
        // the same $0.50 seen in the initial $10.00/$10.50.
        pick(screen, R.id.departureButton, 12, 30)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("2 h 30 min", "$30.00", "$30.50")))
        screen.findViewById<View>(R.id.parking_confirm).performClick()
        settle()
        assertNotNull(screen.findViewById<ImageView>(R.id.parkingCompleteQrCode).drawable)
        // The repository holds one parking receipt, with id "1", after confirming.
        assertEquals("1", runBlocking { koin<ParkingDataRepository>().getParkingReceipts() }.single().id)
        screen.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(screen.isFinishing)
        val receipt = firstReceipt()
        // The receipt shows the price and total of the stay that was confirmed.
        assertTrue(texts(receipt).containsAll(listOf("123 Almaden Street", "$30.00", "$30.50")))
        assertNotNull(receipt.findViewById<ImageView>(R.id.receiptQrCode).drawable)
    }

    @Test
    fun fuelIsPaidAtThePumpOfAStationOnTheMap() {
        // The chips Regular and Shell are tapped before the marker titled Shell.
        tapOnMap(R.id.menu_map_fuel, "Shell", "Regular", "Shell")
        planner.requireBinding().gasStationCardLayout.actionButton.performClick()
        // The payment presenter shows the card stored during tapOnMap's setup.
        assertTrue(texts(planner.paymentCardPresenter!!).contains("Visa **** 1111"))
        planner.paymentCardPresenter!!.findViewById<View>(R.id.actionButton).performClick()
        // The controller is kept so that its lifecycle can be driven again further down.
        val fueling = Robolectric.buildActivity(FuelingScreenActivity::class.java, shadowOf(MiroZaApp.instance).nextStartedActivity).setup()
        val screen = fueling.get().also { settle() }
        screen.findViewById<EditText>(R.id.pump_number_input).setText("3")
        screen.findViewById<View>(R.id.continue_button).performClick()
        settle()
        assertTrue(texts(screen.window.decorView).containsAll(listOf("Shell", "123 Main street")))
        screen.findViewById<View>(R.id.review_text).performClick()
        settle()
        screen.findViewById<View>(R.id.fuel_amount_20).performClick()
        settle()
        assertTrue(texts(screen.window.decorView).contains("$20"))
        screen.findViewById<View>(R.id.submit_button).performClick()
        settle()
        assertTrue(texts(screen.window.decorView).contains("4664"))
        // Leaving the app and coming back shows the same fueling screen, not a second one on the back stack.
        val entries = screen.supportFragmentManager.backStackEntryCount
        // Takes the same activity instance through pause, stop, restart, start and resume, as when
        // leaving and returning.
        fueling.pause().stop().restart().start().resume().also { settle() }
        assertEquals(entries, screen.supportFragmentManager.backStackEntryCount)
        screen.findViewById<View>(R.id.fueling_done).performClick()
        settle()
        screen.findViewById<View>(R.id.done).performClick()
        assertTrue(screen.isFinishing)
        // single() requires exactly one stored fuel receipt, with the $20 amount chosen above.
        val receipt = runBlocking { koin<FuelDataRepository>().getFuelReceipts() }.single()
        assertEquals(20f, receipt.price)
        // The fee is 0.5 on top of a price of 20.
        assertEquals(0.5f, receipt.fee)
        assertTrue(texts(firstReceipt()).containsAll(listOf("Shell", "123 Main street")))
    }
}
