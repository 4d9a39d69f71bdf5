package com.miroza.ptandroid

import android.Manifest
import android.os.IInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Proxy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miroza.ptandroid.models.Toll
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.SettingsScreen
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.map.ui.MapReadyCallback
import app.map.ui.TripPlannerFragment

/** What Google Play services would hand the app: the maps SDK's factories and a map that records what is drawn on it. */
internal object FakeMaps {
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val markers get() = calls.filter { it.first == "addMarker" }.map { it.second[0] as MarkerOptions }

    val markerDelegates = mutableListOf<zzx>()

    /** Taps as the map would: hands marker [index] to the listener the app registered with [setter]. */
    fun tap(setter: String, index: Int) {
        val listener = calls.last { it.first == setter }.second[0]!!
        listener.javaClass.methods.first { it.parameterTypes.singleOrNull() == zzx::class.java }.apply { isAccessible = true }.invoke(listener, markerDelegates[index])
    }

    /** A remote object; it keeps the last wrapped value handed to it (a marker's tag) and answers strings with [name]. */
    private fun <T> fake(type: Class<T>, name: String? = null): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), object : java.lang.reflect.InvocationHandler {
      var held: Any? = null
      override fun invoke(p: Any, m: java.lang.reflect.Method, args: Array<Any?>?): Any? {
        calls.add(m.name to args.orEmpty().toList())
        args?.filterIsInstance<IObjectWrapper>()?.firstOrNull()?.let { held = it }
        val r = m.returnType
        return when {
            m.name == "addMarker" -> fake(zzx::class.java, (args!![0] as MarkerOptions).title).also { markerDelegates.add(it) }
            r == IObjectWrapper::class.java -> held ?: ObjectWrapper.wrap(Any())
            r == String::class.java -> name ?: ("id" + calls.size)
            r == com.google.android.gms.maps.model.CameraPosition::class.java -> com.google.android.gms.maps.model.CameraPosition.fromLatLngZoom(com.google.android.gms.maps.model.LatLng(39.8, -98.6), 3f)
            r == java.lang.Boolean.TYPE -> false
            r == java.lang.Integer.TYPE -> calls.size
            r == java.lang.Float.TYPE -> 0f
            r == java.lang.Double.TYPE -> 0.0
            r.isInterface && IInterface::class.java.isAssignableFrom(r) && m.name != "asBinder" -> fake(r)
            else -> null
        }
      }
    }))

    /** Initialises the SDK's bitmap factory as MapsInitializer would on a device with Play services. */
    fun install() {
        calls.clear()
        markerDelegates.clear()
        BitmapDescriptorFactory.zza(fake(com.google.android.gms.internal.maps.zzi::class.java))
        com.google.android.gms.maps.CameraUpdateFactory.zza(fake(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java))
    }

    fun map() = GoogleMap(fake(IGoogleMapDelegate::class.java))
}

/** The dashboard: balance title, tabs, badges, banners, location, toll download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashboardTest {
    private lateinit var server: backend.StubServer

    private fun dashboard(grant: Boolean = false, setup: () -> Unit = {}): DashboardScreen {
        server = AppTestSupport.startServer()
        app.notification.UserSession.Instance.clearSession() // a fresh install: the session object outlives each test
        AppTestSupport.signIn(server)
        setup()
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

    /** The home tab's planner, once Google's map fragment has handed its map to the callback the app gave it. */
    private fun planner(screen: DashboardScreen): TripPlannerFragment {
        val planner = screen.supportFragmentManager.findFragmentByTag("HOME_TAG") as TripPlannerFragment
        MapReadyCallback(planner.mapViewHelper).onMapReady(FakeMaps.map())
        AppTestSupport.settle()
        return planner
    }

    @Test
    fun mapShowsTheTollsAndATappedTollsPrices() {
        planner(dashboard())
        assertEquals(listOf("Harbor Bridge", "Bay Crossing", "Ridge Expressway", "Delta Bridge"), FakeMaps.markers.map { it.title })
        FakeMaps.tap("setOnMarkerClickListener", 1)
        FakeMaps.tap("setOnInfoWindowClickListener", 1)
        AppTestSupport.settle()
        val texts = AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("Bay Crossing", texts[0])
        assertEquals(listOf("\$7.00", "\$7.00", "\$14.00", "\$21.00", "\$28.00", "\$35.00"), texts.filter { it.startsWith("$") })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun View.tap(text: String) = views(this).first { it is TextView && it.text.toString() == text }.performClick()
    private fun shownMarkers() = FakeMaps.markers.map { it.title }.also { FakeMaps.calls.clear() }

    @Test
    fun mapModeSwitchesToGasAndParkingAndFiltersThem() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gasAndParkingFlowEnabled" to true))
        AppTestSupport.settle(1)
        val screen = dashboard()
        val planner = planner(screen)
        shownMarkers()
        screen.findViewById<com.google.android.material.navigation.NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_map_fuel, 0)
        AppTestSupport.settle()
        assertEquals("Gas stations", screen.supportActionBar?.title)
        // The dashboard downloaded the stations and parking places that the map and its payments read.
        assertTrue(kotlinx.coroutines.runBlocking { org.koin.java.KoinJavaComponent.get<app.fuel.repository.FuelDataRepository>(app.fuel.repository.FuelDataRepository::class.java).getFuelStations() }.isNotEmpty())
        assertTrue(kotlinx.coroutines.runBlocking { org.koin.java.KoinJavaComponent.get<app.parking2.ParkingDataRepository>(app.parking2.ParkingDataRepository::class.java).fetchParkingList() }.isNotEmpty())
        // No fuel type and brand picked yet: the filter shows every option unchecked.
        planner.requireBinding().filterButton.performClick()
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Fuel type", "Regular", "Mid grade", "Premium", "Electric", "Hydrogen", "Diesel", "Brand", "Shell", "Chevron", "76"), AppTestSupport.texts(filter))
        // Picking a fuel type and a brand leaves only the stations that have both on the map.
        filter.tap("Regular")
        filter.tap("Chevron")
        ShadowDialog.getLatestDialog().dismiss()
        AppTestSupport.settle()
        assertEquals(setOf("Chevron"), shownMarkers().toSet())
        // The map-mode button offers the three modes; parking has its own filter.
        planner.requireBinding().changeMapModeButton.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 2, 2) }
        AppTestSupport.settle()
        assertEquals("Parking", screen.supportActionBar?.title)
        planner.requireBinding().filterButton.performClick()
        assertEquals(listOf("Amenities", "Covered", "Attended", "Lighted", "Electric charging"),
            AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        screen.findViewById<com.google.android.material.navigation.NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_map_tolls, 0)
        AppTestSupport.settle()
        assertEquals("Balance: \$0.00", screen.supportActionBar?.title)
        assertEquals(listOf("Harbor Bridge", "Bay Crossing", "Ridge Expressway", "Delta Bridge"), shownMarkers())
    }

    @Test
    fun vehicleSheetPicksTheVehicleUsedForTolls() {
        val screen = dashboard {
            for ((plate, make) in listOf("ABC123" to "Honda", "XYZ789" to "Toyota")) AppTestSupport.api(server, "POST", "/v2/users/me/license-plates/",
                """{"plateNumber":"$plate","plateState":"NY","plateCountry":"USA","vehicleMake":"$make","vehicleModel":"Civic","vehicleYear":2020,"vehicleColor":"Blue"}""")
        }
        // The vehicles tab loads them into the session; back on the map, its sheet lists them.
        val nav = screen.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = R.id.bottom_nav_item_vehicles
        AppTestSupport.settle()
        nav.selectedItemId = R.id.home
        AppTestSupport.settle()
        val drawer = planner(screen).requireBinding().vehiclesDrawerView
        // The sheet shows the vehicle in use and lists them all; tapping one makes it the vehicle tolls are detected for.
        assertEquals(listOf("Honda Civic", "Add vehicle", "Honda Civic", "Toyota Civic"), AppTestSupport.texts(drawer))
        views(drawer.findViewById(R.id.vehiclesListView)).first { it is TextView && it.text == "Toyota Civic" }.performClick()
        AppTestSupport.settle()
        assertEquals("XYZ789", app.notification.UserSession.Instance.currentVehicle?.plate)
        assertEquals("Toyota Civic", AppTestSupport.texts(drawer)[0])
    }

    private fun addCard(number: String = "4111111111111111") = runCatching { AppTestSupport.api(server, "POST", "/chase-hpp/submit/",
        """{"userId":"${app.notification.UserSession.Instance.userId}","returnUrl":"ptapp://result","cardNumber":"$number"}""") }
    private fun relaunch() = AppTestSupport.launch(DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null)) as DashboardScreen
    private fun shown(screen: DashboardScreen) = screen.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag ?: it.javaClass.simpleName }

    @Test
    fun noticeBannersLeadToTheirActions() {
        // A new user without a card: the banner opens the wallet.
        var screen = dashboard(grant = true)
        assertEquals(listOf("Add a payment method"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        AppTestSupport.settle()
        assertEquals(listOf("WALLET_TAG"), shown(screen))
        // Activated (which ends the new-user state), still without a vehicle: the banner opens the vehicles tab.
        addCard()
        AppTestSupport.api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_ACTIVE"}""")
        app.util.AppExtensions.setPreference("newUser", false)
        screen = relaunch()
        assertEquals(listOf("Add a vehicle to start paying tolls"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        AppTestSupport.settle()
        assertEquals(listOf("VEHICLES_TAG"), shown(screen))
        // With an active vehicle (the vehicles tab loads it) but outside the supported regions: the banner explains.
        AppTestSupport.api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"ABC123","plateState":"NY","plateCountry":"USA","vehicleMake":"Honda","vehicleModel":"Civic","vehicleYear":2020,"vehicleColor":"Blue"}""")
        screen = relaunch()
        val nav = screen.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = R.id.bottom_nav_item_vehicles
        AppTestSupport.settle()
        nav.selectedItemId = R.id.home
        AppTestSupport.settle()
        assertEquals(listOf("Unsupported region"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        assertEquals(listOf("Unsupported region", "The service is not available in this region yet.", "Learn more", "OK"),
            AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Deactivated: the banner opens the settings, where the account is reactivated.
        AppTestSupport.api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_DEACTIVATED"}""")
        screen = relaunch()
        assertEquals(listOf("Your account is deactivated. Tap to reactivate it"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        assertEquals(SettingsScreen::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun cardBannersAddBalanceOrFixTheDeclinedCard() {
        // A new user with a card the bank will decline: the banner asks for balance and opens the wallet.
        var screen = dashboard(grant = true) { addCard("4000000000000341") }
        assertEquals(listOf("Add balance to your account"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        AppTestSupport.settle()
        assertEquals(listOf("WALLET_TAG"), shown(screen))
        // Active, then the bank declines the card on a recharge: the banner opens the cards to fix it.
        AppTestSupport.api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_ACTIVE"}""")
        AppTestSupport.api(server, "POST", "/v2/users/me/recharges/", """{"amount":20}""")
        app.util.AppExtensions.setPreference("newUser", false)
        screen = relaunch()
        assertEquals(listOf("Fix payment"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        AppTestSupport.settle()
        assertTrue(screen.supportFragmentManager.fragments.last() is app.creditcards.CreditCardsFragment)
    }

    @Test
    fun inASupportedRegionTheBannerShowsTheServersHeaderOrThePendingVehicle() {
        val vehicle = { AppTestSupport.api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA"}""").getString("id") }
        var id = ""
        var screen = dashboard(grant = true) {
            addCard()
            AppTestSupport.api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_ACTIVE"}""")
            app.util.AppExtensions.setPreference("newUser", false)
            id = vehicle()
        }
        // The fused location provider's fixes in California, handed to the callback the dashboard registered: they keep
        // coming until the region lookup (its shapes load in the background) knows the state, and the next one's banner follows it.
        val fix = { AppTestSupport.handFix(screen, android.location.Location("fused").apply { latitude = 37.8; longitude = -122.4 }) }
        AppTestSupport.awaitUntil { fix(); app.notification.UserSession.Instance.state == "California" }
        fix()
        AppTestSupport.settle()
        // Nothing to act on: the server's header (the seeded pending tolls); its info opens the server's page.
        assertEquals(listOf("You have 2 pending tolls."), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        assertEquals(server.url() + "/learn-more/pending-toll", shadowOf(ShadowDialog.getLatestDialog().findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // The vehicle taken off and put back on is pending: the banner tells when it becomes active.
        AppTestSupport.api(server, "PUT", "/v2/users/me/license-plates/$id/", """{"endDate":1}""")
        AppTestSupport.api(server, "PUT", "/v2/users/me/license-plates/$id/", """{"endDate":0}""")
        screen = relaunch()
        assertEquals(listOf("Your vehicle is pending activation"), AppTestSupport.texts(banner(screen)))
        banner(screen).performClick()
        val texts = AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("Pending activation", texts[0])
        assertTrue(texts[1], texts[1].startsWith("Your vehicle becomes active on "))
    }

    @Test
    fun drawerOpensLinkedAccountsTollTagsAndSupportedRegions() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("tollTagsEnabled" to true))
        AppTestSupport.settle(1)
        val screen = dashboard()
        val menu = screen.findViewById<com.google.android.material.navigation.NavigationView>(R.id.menuNavigation).menu
        assertTrue(menu.findItem(R.id.menu_toll_tags).isVisible)
        val (linked, tags, regions) = listOf(R.id.menu_linked_accounts, R.id.menu_toll_tags, R.id.menu_supported_regions).map {
            menu.performIdentifierAction(it, 0)
            AppTestSupport.launch(shadowOf(screen).nextStartedActivity) as androidx.appcompat.app.AppCompatActivity
        }
        assertTrue(linked.supportFragmentManager.fragments.any { it is app.account.link.fragment.LinkProvidersFragment })
        assertTrue(tags is com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity)
        // The regions screen shows its title and a way back.
        assertEquals("Where available", regions.supportActionBar?.title)
        val toolbar = regions.findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(regions.isFinishing)
    }

    @Test
    fun anAndroidVersionBelowTheSupportedOneIsWarnedOf() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("minimumSupportedOSVersionCode" to 99L))
        AppTestSupport.settle(1)
        dashboard()
        assertTrue(ShadowDialog.getShownDialogs().any { AppTestSupport.texts(it.window!!.decorView).contains("Android API 99+") })
    }

    @Test
    fun acceptedLocationSettingsTurnOnAccurateLocation() {
        val gps = shadowOf(MiroZaApp.instance.getSystemService(android.location.LocationManager::class.java))
        val screen = dashboard(grant = true) { gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false) }
        assertEquals(false, screen.dashboardUiStateHolder.current().locationEnabled)
        // Play services answers the settings check: location must be turned on, with the system's dialog.
        val status = com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED, "off",
            android.app.PendingIntent.getActivity(screen, 0, android.content.Intent("android.settings.LOCATION_SOURCE_SETTINGS"), android.app.PendingIntent.FLAG_IMMUTABLE))
        app.coverage.ResolutionResultListener(screen).onComplete(com.google.android.gms.tasks.Tasks.forException(com.google.android.gms.common.api.ResolvableApiException(status)))
        assertEquals(111, shadowOf(screen).lastIntentSenderRequest.requestCode)
        // The person accepts: the system turns GPS on and answers the request.
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(screen).callOnActivityResult(111, android.app.Activity.RESULT_OK, null)
        assertEquals(true, screen.dashboardUiStateHolder.current().locationEnabled)
    }
}
