/*
 * Checks where the app's launch lands: a plain start opens the landing screen, and push extras on
 * the splash intent route a signed-in user to the screen the push names. A stored session
 * preference is enough to count as signed in here. The routed screen's intent must carry the id
 * from the push.
 */
package com.miroza.ptandroid

import android.content.Intent
import android.widget.TextView
import app.util.AppExtensions
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: launcher, push extras, deep links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /**
     * Every test starts from this splash intent, adding push extras where it needs them.
     */
    private fun splash() = Intent(MiroZaApp.instance, SplashActivity::class.java)

    @Test
    fun launcherShowsLandingWithSignInAndSignUp() {
        AppTestSupport.startServer()
        val screen = AppTestSupport.launch(splash())
        assertTrue(screen is LandingScreen)
        assertNotNull(screen.findViewById<TextView>(R.id.sign_in))
        assertNotNull(screen.findViewById<TextView>(R.id.signUpWithEmailButton))
    }

    @Test
    fun pushForANewRegionOpensSupportedRegions() {
        AppTestSupport.startServer()
        AppExtensions.setPreference("session", "token-of-a-signed-in-user")
        // The new_region push passes its region_code on as REGION_KEY to SupportedRegionsActivity.
        val screen = AppTestSupport.launch(splash().putExtra("type", "new_region").putExtra("region_code", "CA"))
        assertTrue(screen is SupportedRegionsActivity)
        assertEquals("CA", screen.intent.getStringExtra("REGION_KEY"))
    }

    @Test
    fun pushForAnActivatedVehicleOpensItsDetails() {
        AppTestSupport.startServer()
        AppExtensions.setPreference("session", "token-of-a-signed-in-user")
        val intent = splash().putExtra("type", "vehicle_activated").putExtra("vehicleId", "v1")
        // Here the splash activity is built directly, and the activity it queues is read from its
        // own shadow, so the test checks the intent to VehicleDetailActivity and its
        // VEHICLE_ID_KEY without launching it.
        val started = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val next = org.robolectric.Shadows.shadowOf(started).nextStartedActivity
        assertEquals(VehicleDetailActivity::class.java.name, next.component!!.className)
        assertEquals("v1", next.getStringExtra("VEHICLE_ID_KEY"))
    }
}
