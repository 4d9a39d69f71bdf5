package com.miroza.ptandroid

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.mapitems.FilterViewModel
import app.dashboard.mapitems.MapMode
import app.fuel.repository.FuelDataRepository
import app.fuel.viewmodel.FuelDataViewModel
import app.fuel.viewmodel.updateFuelDataIfNeeded
import app.parking.ParkingDataViewModel
import app.parking2.ParkingDataRepository
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.ui.fuel.FuelingScreenActivity
import com.miroza.ptandroid.ui.parking.ParkingScreenActivity
import j.a.a.a.p.receipts.ReceiptsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Parking, fuel and receipts (issue 13): the data come from the app's in-memory executors. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ParkingFuelTest {
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Loads the mocked stations and parking lots into the repositories, as the map does in gas and parking mode. */
    private fun loadMapData() = runBlocking {
        koin<FuelDataViewModel>().updateFuelDataIfNeeded()
        koin<ParkingDataViewModel>().updateParkingDataIfNeeded()
    }

    private fun parkingFor(minutes: Long): ParkingScreenActivity {
        val now = System.currentTimeMillis()
        val intent = Intent(MiroZaApp.instance, ParkingScreenActivity::class.java).putExtra("parking_id", "1")
            .putExtra("parking_arrived_time_id", now).putExtra("parking_departure_time_id", now + minutes * 60_000)
        return Robolectric.buildActivity(ParkingScreenActivity::class.java, intent).setup().get().also { settle() }
    }

    @Test
    fun parkingIsPaidAndThePassShown() {
        loadMapData()
        val screen = parkingFor(150)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.containsAll(listOf("123 Almaden Street", "2 h 30 min", "$30.00", "$30.50")))
        screen.findViewById<View>(R.id.parking_confirm).performClick()
        settle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.parking_container) is app.purchase.ParkingPurchaseFragment)
        val receipt = runBlocking { koin<ParkingDataRepository>().getParkingReceipts() }.single()
        assertEquals("1", receipt.id)
        screen.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fuelIsPaidAtThePump() {
        loadMapData()
        val intent = Intent(MiroZaApp.instance, FuelingScreenActivity::class.java).putExtra(FuelingScreenActivity.KEY_GAS_STATION_ID, "1")
        val screen = Robolectric.buildActivity(FuelingScreenActivity::class.java, intent).setup().get()
        settle()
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
        screen.findViewById<View>(R.id.fueling_done).performClick()
        settle()
        screen.findViewById<View>(R.id.done).performClick()
        assertTrue(screen.isFinishing)
        val receipt = runBlocking { koin<FuelDataRepository>().getFuelReceipts() }.single()
        assertEquals(20f, receipt.price)
        assertEquals(0.5f, receipt.fee)
    }

    @Test
    fun receiptsFollowTheMapMode() {
        loadMapData()
        parkingFor(60).findViewById<View>(R.id.parking_confirm).performClick()
        settle()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setContentView(FrameLayout(host).apply { id = R.id.dashboard_fragment_container })
        ViewModelProvider(host, ViewModelProvider.NewInstanceFactory()).get(FilterViewModel::class.java).modeState.value = MapMode.PARKING
        host.supportFragmentManager.beginTransaction().replace(R.id.dashboard_fragment_container, ReceiptsFragment()).commitNow()
        settle()
        val list = host.findViewById<RecyclerView>(R.id.receiptsRecyclerView).also { it.measure(0, 0); it.layout(0, 0, 720, 1280) }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        settle()
        assertTrue(texts(host.window.decorView).contains("123 Almaden Street"))
    }
}
