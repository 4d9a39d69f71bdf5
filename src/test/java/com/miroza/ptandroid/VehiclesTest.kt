package com.miroza.ptandroid

import android.content.Intent
import app.garage.vehicles.VehiclesFragment
import backend.StubServer
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.bases.BaseFragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Vehicles (issue 9): garage, add, edit, details, photo, deactivate, delete, towing, connected accounts, expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VehiclesTest {
    private lateinit var server: StubServer

    private fun addPlate(plate: String, extra: String = "") =
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"$plate","plateState":"NY","vehicleMake":"Honda","vehicleModel":"Civic","vehicleType":"Standard"$extra}""")

    /** Signed in, on the dashboard's vehicles tab. */
    private fun garage(): VehiclesFragment {
        server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        addPlate("ABC123")
        val host = Robolectric.buildActivity(BaseFragmentActivity::class.java, Intent(MiroZaApp.instance, BaseFragmentActivity::class.java)
            .putExtra("fragment", VehiclesFragment::class.java.canonicalName)).setup().get()
        settle()
        return host.supportFragmentManager.fragments.first() as VehiclesFragment
    }

    @Test
    fun garageListsVehicles() {
        val f = garage()
        println(texts(f.requireView()))
        assertTrue(texts(f.requireView()).any { "ABC123" in it })
    }
}
