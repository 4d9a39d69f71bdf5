package com.miroza.ptandroid

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import app.map.ui.AddressPredictionsListener
import app.map.ui.MapReadyCallback
import app.map.ui.TripPlannerFragment
import app.dashboard.modules.Result
import app.trip.geocoding.TripLocationGeocodingResult
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.compat.AutocompletePrediction
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import java.lang.reflect.Proxy
import java.net.URL
import java.net.URLStreamHandler
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The trip planner: two addresses, the routes between them with their tolls, and navigation to the end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TripTest {
    companion object {
        lateinit var server: backend.StubServer
        private val https = URL("https://maps.googleapis.com/") // made before the factory: it keeps the JDK's https handler

        init {
            // Google's directions server is the stub's (stubs/src/backend/Directions.java): the app's fixed address opens on this machine.
            URL.setURLStreamHandlerFactory { p -> if (p != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL) = if (u.host != "maps.googleapis.com") URL(https, u.toExternalForm()).openConnection() else {
                    // As on a device, the main thread shows what the app posted before (the Reset) while the answer travels.
                    CountDownLatch(1).also { l -> Handler(Looper.getMainLooper()).post { l.countDown() } }.await(10, TimeUnit.SECONDS)
                    URL(server.url() + u.file).openConnection()
                }
            } }
        }
    }

    /** What Play services would hand the app: a map whose markers keep their position and polylines their points. */
    private var ids = 0
    private fun <T> fake(type: Class<T>, pos: LatLng? = null, points: List<LatLng>? = null): T {
        val id = "p" + ids++
        var held: Any? = null
        return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
            a?.filterIsInstance<IObjectWrapper>()?.firstOrNull()?.let { held = it }
            val r = m.returnType
            when {
                m.name == "addMarker" -> fake(com.google.android.gms.internal.maps.zzx::class.java, (a!![0] as MarkerOptions).position)
                m.name == "addPolyline" -> fake(com.google.android.gms.internal.maps.zzad::class.java, points = (a!![0] as PolylineOptions).points)
                r == LatLng::class.java -> pos
                r == List::class.java -> points
                r == String::class.java -> id
                r == IObjectWrapper::class.java -> held ?: ObjectWrapper.wrap(Any())
                r == VisibleRegion::class.java -> LatLng(37.0, -123.0).let { VisibleRegion(it, it, it, it, LatLngBounds(it, LatLng(38.5, -121.5))) }
                r == java.lang.Boolean.TYPE -> false
                r == com.google.android.gms.maps.model.CameraPosition::class.java -> com.google.android.gms.maps.model.CameraPosition.fromLatLngZoom(LatLng(37.8, -122.4), 10f)
                r == java.lang.Integer.TYPE -> 0
                r == java.lang.Float.TYPE -> 0f
                r.isInterface && IInterface::class.java.isAssignableFrom(r) && m.name != "asBinder" -> fake(r)
                else -> null
            }
        })
    }

    /** The signed-in dashboard's home tab with its map ready and the trip header open (the search button) if [search]. */
    private fun planner(search: Boolean = true): TripPlannerFragment {
        server = AppTestSupport.startServer()
        app.notification.UserSession.Instance.clearSession()
        AppTestSupport.signIn(server)
        AppTestSupport.mapsReady()
        val screen = AppTestSupport.launch(DashboardScreen.newIntent(MiroZaApp.instance, "SignInScreen", null)) as DashboardScreen
        val planner = screen.supportFragmentManager.findFragmentByTag("HOME_TAG") as TripPlannerFragment
        MapReadyCallback(planner.mapViewHelper).onMapReady(GoogleMap(fake(IGoogleMapDelegate::class.java)))
        AppTestSupport.settle()
        if (!search) return planner
        planner.requireBinding().searchButton.performClick()
        AppTestSupport.settle()
        return planner
    }

    /**
     * A person types into [field]; Places suggests [address] and the person taps it. Android's geocoder then places it at
     * [lat], [lng] (Robolectric's geocoder answers no name lookup, so its answer is handed in where the app receives it).
     */
    private fun pick(planner: TripPlannerFragment, field: EditText, address: String, lat: Double, lng: Double) {
        field.requestFocus()
        AddressPredictionsListener(planner).onSuccess(AutocompletePredictionBufferResponse().apply {
            add(object : AutocompletePrediction {
                override fun getPrimaryText(s: android.text.style.CharacterStyle?) = address
                override fun getSecondaryText(s: android.text.style.CharacterStyle?) = "CA, USA"
            })
        })
        planner.requireBinding().tripPlannerTopHeader.locationsListView.performItemClick(null, 0, 0)
        val place = Address(Locale.US).apply { adminArea = "California"; latitude = lat; longitude = lng }
        planner.geocodingViewModel.run { resultLiveData.value = Result.Success(TripLocationGeocodingResult(field.id == R.id.starting_address_input, locationGeocoder.toGeocodedLocation(listOf(place)))) }
        AppTestSupport.settle()
    }

    private fun trip(planner: TripPlannerFragment, endLat: Double = 37.908, endLng: Double = -122.475) = planner.requireBinding().tripPlannerTopHeader.run {
        pick(planner, startingAddressInput, "Lake Merced", 37.708, -122.475)
        pick(planner, endingAddressInput, "Sausalito", endLat, endLng)
    }

    private fun details(planner: TripPlannerFragment) = AppTestSupport.texts(planner.requireBinding().routeDetailsContainer.root)

    @Test
    fun aTripIsPlannedWithItsRoutesAndTolls() {
        val planner = planner()
        trip(planner)
        // The directions come from the stub's stand-in for Google, the tolls on each route from /calculate_path/.
        planner.requireBinding().estimateButton.performClick()
        AppTestSupport.settle(4)
        // The straight route crosses Harbor Bridge ($8.75 a car); the alternative passes it by.
        assertEquals(listOf("Clear route", "Route 1", "17 mins · 13.8 mi", "Total: \$8.75", "1 tolls", "2 axles", "Lake Merced\nCA, USA", "Sausalito\nCA, USA"),
            details(planner).take(8))
        assertTrue(planner.routeDetailsBottomSheetBehavior.peekHeight > 0) // the details peek above the map
        // Back on the map (the planner resumes), the routes' toll markers are drawn; Harbor Bridge is a supported toll.
        planner.parentFragmentManager.run { listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach { beginTransaction().setMaxLifecycle(planner, it).commitNow() } }
        assertEquals(listOf(true), planner.mapViewHelper.tollMarkers.map { (it.tag as com.miroza.ptandroid.models.TollMarkerDetails).isSupported })
        planner.detailsFragment!!.routesRecyclerView.scrollToPosition(1)
        AppTestSupport.settle(1)
        assertEquals(listOf("Route 2", "17 mins · 14.5 mi", "Total: \$0.00", "0 tolls"), details(planner).dropWhile { it != "Route 2" }.take(4))
        // A five-axle vehicle pays four car prices there.
        planner.requireBinding().tripPlannerTopHeader.axlesContainer.performClick()
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView).performItemClick(null, 3, 3)
        AppTestSupport.settle(4)
        assertEquals(listOf("Route 1", "17 mins · 13.8 mi", "Total: \$35.00", "1 tolls", "5 axles"), details(planner).drop(1).take(5))
    }

    @Test
    fun withoutARouteNothingIsPricedAndClearRouteStartsOver() {
        val planner = planner()
        trip(planner, 35.68, 139.77) // Tokyo: no road leads there
        planner.requireBinding().estimateButton.performClick()
        AppTestSupport.settle(3)
        assertEquals(listOf("Clear route"), details(planner))
        planner.requireBinding().routeDetailsContainer.clearRoute.performClick()
        assertEquals(listOf("", "", View.GONE), planner.requireBinding().tripPlannerTopHeader.run { listOf(startingAddressInput.text.toString(), endingAddressInput.text.toString(), directionsContainer.visibility) })
    }

    @Test
    fun navigationLeadsToTheDestination() {
        val planner = planner()
        trip(planner)
        val directions = planner.requireBinding().tripPlannerTopHeader.directionsContainer
        // Without Google Maps installed the app says so; with it, Maps is asked to navigate to the destination.
        directions.performClick()
        assertEquals(listOf("Warning", "No Google Maps app found to navigate.", "OK"), AppTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(MiroZaApp.instance.packageManager).run {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("google.navigation") })
        }
        directions.performClick()
        val intent = shadowOf(planner.requireActivity()).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "google.navigation:q=37.908,-122.475", "com.google.android.apps.maps"), listOf(intent.action, intent.dataString, intent.`package`))
    }

    @Test
    fun theRulesOfTheRegionTheDriverIsInOpenFromTheMap() {
        shadowOf(MiroZaApp.instance).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val planner = planner(search = false)
        // The fused location provider's fixes in California, handed to the callback the planner's location model registered,
        // as they keep coming until the region lookup (its shapes load in the background) knows the state.
        val fix = android.location.Location("fused").apply { latitude = 37.8; longitude = -122.4 }
        val button = planner.requireBinding().regionRulesButton
        AppTestSupport.awaitUntil {
            AppTestSupport.handFix(planner.locationViewModel, fix)
            button.visibility == View.VISIBLE
        }
        button.performClick()
        assertEquals(server.url() + "/learn-more/example-in-california", shadowOf(ShadowDialog.getLatestDialog().findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
