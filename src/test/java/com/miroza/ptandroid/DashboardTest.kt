package com.miroza.ptandroid

import android.Manifest
import android.os.IInterface
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Proxy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miroza.ptandroid.models.Toll
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What Google Play services would hand the app: the maps SDK's factories and a map that records what is drawn on it. */
private object FakeMaps {
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val markers get() = calls.filter { it.first == "addMarker" }.map { it.second[0] as MarkerOptions }

    private fun <T> fake(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        var held: Any? = null
        calls.add(m.name to args.orEmpty().toList())
        args?.filterIsInstance<IObjectWrapper>()?.firstOrNull()?.let { held = it }
        val r = m.returnType
        when {
            r == IObjectWrapper::class.java -> held ?: ObjectWrapper.wrap(Any())
            r == String::class.java -> "id" + calls.size
            r == com.google.android.gms.maps.model.CameraPosition::class.java -> com.google.android.gms.maps.model.CameraPosition.fromLatLngZoom(com.google.android.gms.maps.model.LatLng(39.8, -98.6), 3f)
            r == java.lang.Boolean.TYPE -> false
            r == java.lang.Integer.TYPE -> calls.size
            r == java.lang.Float.TYPE -> 0f
            r == java.lang.Double.TYPE -> 0.0
            r.isInterface && IInterface::class.java.isAssignableFrom(r) && m.name != "asBinder" -> fake(r)
            else -> null
        }
    })

    /** Initialises the SDK's bitmap factory as MapsInitializer would on a device with Play services. */
    fun install() {
        calls.clear()
        BitmapDescriptorFactory.zza(fake(com.google.android.gms.internal.maps.zzi::class.java))
        com.google.android.gms.maps.CameraUpdateFactory.zza(fake(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java))
    }

    fun map() = GoogleMap(fake(IGoogleMapDelegate::class.java))
}

/** The dashboard (issue 8): balance title, tabs, badges, banners, location, toll download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashboardTest {
    private fun dashboard(grant: Boolean = false): DashboardScreen {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        FakeMaps.install()
        if (grant) shadowOf(MiroZaApp.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return AppTestSupport.launch(DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null)) as DashboardScreen
    }

    private fun banner(screen: DashboardScreen) = screen.findViewById<View>(R.id.notice_banner_layout)

    @Test
    fun dashboardShowsBalanceTabsBadgesAndDownloadsTolls() {
        val screen = dashboard()
        assertEquals("Balance: \$0.00", screen.supportActionBar?.title)
        val nav = screen.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(listOf("Home", "Tolls", "Receipts", "Vehicles", "Wallet"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        // A new user without vehicle or card: both tabs carry a badge.
        assertNotNull(nav.getBadge(R.id.bottom_nav_item_vehicles))
        assertNotNull(nav.getBadge(R.id.bottom_nav_item_wallet))
        assertTrue(screen.supportFragmentManager.findFragmentByTag("HOME_TAG") is app.map.ui.TripPlannerFragment)
        // The toll list named by the dashboard answer is stored locally once downloaded.
        assertEquals(4, SQLite.select().from(Toll::class.java).queryList().size)
        nav.selectedItemId = R.id.bottom_nav_item_vehicles
        AppTestSupport.settle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("VEHICLES_TAG"))
    }

    @Test
    fun locationBannerAsksForThePermission() {
        val screen = dashboard()
        assertEquals(View.VISIBLE, banner(screen).visibility)
        assertEquals(listOf("Allow location access to detect tolls"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
    }
}
