/*
 * Robolectric tests that run background toll detection end to end against a fresh StubServer per
 * test. dashboard() prepares an active account with a card attempt, a vehicle and location
 * permission, then launches the dashboard. monitoring() builds on it: it takes the MirozaService
 * start intent the dashboard queued and runs the service from it. drive() hands location fixes to
 * whichever object registered the location callback, settling after each one. Results are read
 * back from the server's /_me and payment endpoints, from posted notification titles, and from
 * files the app writes.
 */
package com.miroza.ptandroid

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.SystemClock
import android.view.View
import backend.StubServer
import com.google.android.material.navigation.NavigationView
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.services.MirozaService
import app.core.main.service.detection.TollDetectionController
import app.network.listeners.ForwardingListener
import app.notification.UserSession
import app.request.ApiRequests
import app.util.AppExtensions
import app.util.logFileName
import java.util.Calendar
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Toll detection in the background. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundTest {
    private val app get() = MiroZaApp.instance

    /** The dashboard of an active account with a card and a vehicle, with the location permissions: it downloads the tolls. */
    private fun dashboard(server: StubServer): DashboardScreen {
        val id = AppTestSupport.signIn(server).getJSONObject("user").getString("id")
        // Any failure of the card submission is swallowed by runCatching, so setup goes on to
        // activation and the vehicle either way.
        runCatching { AppTestSupport.api(server, "POST", "/chase-hpp/submit/", """{"userId":"$id","returnUrl":"ptapp://result","cardNumber":"4111111111111111"}""") }
        AppTestSupport.api(server, "PUT", "/v2/users/me/activation-state/", """{"accountState":"ACCOUNT_ACTIVE"}""")
        AppTestSupport.api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"7ABC123","plateState":"CA","plateCountry":"USA","vehicleMake":"Honda","vehicleModel":"Civic","vehicleYear":2020,"vehicleColor":"Blue"}""")
        // Signed in again on this phone, now that the account is active.
        UserSession.Instance.clearSession()
        // The server's sign-in answer goes straight into ApiRequests.handleSignIn instead of being
        // entered on a screen.
        ApiRequests.handleSignIn(ForwardingListener(null, null), AppTestSupport.api(server, "POST", "/v2/sign-in/", """{"authType":"NativeSignIn","email":"driver@example.com","password":"Secret123!"}"""))
        // The permissions are granted before launch, so the dashboard already has them when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppTestSupport.mapsReady()
        return AppTestSupport.launch(DashboardScreen.newIntent(app, "SignInScreen", null)) as DashboardScreen
    }

    /** Monitoring as the dashboard starts it after the toll download (ServiceTollCrossMonitor), run from the intent it started. */
    private fun monitoring(server: StubServer): MirozaService {
        dashboard(server)
        // nextStartedService pops one queued intent per call and returns null when the queue is
        // empty, which ends the sequence; last() keeps the latest MirozaService intent and throws
        // if the dashboard queued none.
        val intent = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == MirozaService::class.java.name }
        // The service is started with flags 0 and startId 1; the stop test later sends startId 2.
        val service = Robolectric.buildService(MirozaService::class.java, intent).create().startCommand(0, 1).get()
        AppTestSupport.settle(3)
        return service
    }

    /** Hands fixes to the LocationCallback the service registered, as the fused location provider would, 22 m/s apart. */
    private fun drive(service: MirozaService, vararg points: Pair<Double, Double>) = drive(service.tollLocator, *points)

    /**
     * owner is the object that registered the callback: the service's tollLocator, or the
     * dashboard screen in the banner test.
     */
    private fun drive(owner: Any, vararg points: Pair<Double, Double>) {
        for ((lat, lng) in points) {
            val fix = Location("fused").apply {
                // Every fix claims 5 m accuracy and 22 m/s, and it carries the current wall-clock
                // and elapsed-realtime times.
                latitude = lat; longitude = lng; accuracy = 5f; speed = 22f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            AppTestSupport.handFix(owner, fix)
            AppTestSupport.settle(1)
        }
        // An extra settle after the last fix lets work triggered by the final fix finish before
        // any assertion.
        AppTestSupport.settle(2)
    }

    /** North along the Harbor Bridge plaza's lane (37.8080, -122.4750), from 400 m before it to 400 m past it. */
    private fun crossHarborBridge(service: MirozaService) = drive(service, *Array(41) { 37.804 + it * 0.0002 to -122.475 })

    /**
     * Reads the "android.title" extra of every posted notification, giving null for one without a
     * title.
     */
    private fun titles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map { it.extras.getString("android.title") }

    @Test
    fun monitoringShowsItsNotificationAndSendsAHeartbeat() {
        val server = AppTestSupport.startServer()
        monitoring(server)
        assertTrue(titles().toString(), "Roadpass is actively monitoring for tolls" in titles())
        // A heartbeat above zero shows the service reported to the server at least once while
        // starting.
        assertTrue(AppTestSupport.api(server, "GET", "/_me").getLong("lastHeartbeat") > 0)
    }

    @Test
    fun stopFromTheNotificationEndsMonitoring() {
        val service = monitoring(AppTestSupport.startServer())
        // This replays the notification's stop action as a second start command.
        service.onStartCommand(Intent(app, MirozaService::class.java).setAction("stop_from_user"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // isStoppedBySelf only records the stopSelf call, so the test runs onDestroy itself to
        // reach the teardown that posts the closing notification.
        service.onDestroy()
        assertTrue(titles().toString(), "Roadpass is no longer monitoring for tolls." in titles())
    }

    @Test
    fun detectionDoesNotStartForAnAccountNeverActivated() {
        // This account is signed in but never activated and has no vehicle or card.
        AppTestSupport.signIn(AppTestSupport.startServer())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Restarting the controller makes it decide again, with permissions in place, whether to
        // start monitoring.
        KoinContextHandler.get().get<TollDetectionController>().restart()
        assertNull(generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == MirozaService::class.java.name })
    }

    @Test
    fun crossingATollIsDetectedReportedAndLogged() {
        val server = AppTestSupport.startServer()
        val service = monitoring(server)
        // The 41 fixes run from latitude 37.804 to 37.812 in 0.0002° steps, so index 20 lands on
        // the plaza at 37.808.
        crossHarborBridge(service)
        // Detected and reported: the server paid it from the balance, and the phone says so.
        val paid = AppTestSupport.api(server, "GET", "/v2/users/me/payment-activities/").getJSONArray("result")
        assertTrue(paid.toString(), (0 until paid.length()).any { paid.getJSONObject(it).optString("tollName") == "Harbor Bridge" })
        assertTrue(titles().toString(), "Toll Processed" in titles())
        // The session's geofence entry and exit, with the path driven inside it.
        val logged = AppTestSupport.api(server, "GET", "/_me").getJSONArray("geofenceEvents").getJSONObject(0).getJSONObject("event")
        assertEquals("ca-harbor-1", logged.getString("tollId"))
        // At least 15 of the 41 fixes must fall inside the geofence and be logged in its path.
        assertTrue(logged.getJSONArray("path").length() >= 15)
        // The exit time gxt must not come before the entry time get.
        assertTrue(logged.getLong("gxt") >= logged.getLong("get"))
    }

    @Test
    fun aFixInANewRegionIsSentAndLocationAndDeviceLogsAreKept() {
        val server = AppTestSupport.startServer()
        val service = monitoring(server)
        drive(service, 38.5800 to -121.4900)
        // The server's last known location must match the single fix to within 1e-6 degrees.
        assertEquals(38.58, AppTestSupport.api(server, "GET", "/_me").getJSONObject("lastLocation").getDouble("latitude"), 1e-6)
        // The fix is kept in the day's location log; the device log was opened with the service.
        val log = app.openFileInput(logFileName(Calendar.getInstance())).bufferedReader().readText()
        assertTrue(log, log.startsWith("[38.58,-121.49,"))
        // single() fails unless the device-log directory holds exactly one file.
        assertTrue(app.getDir("devicelogs", 0).list()!!.single().startsWith("DeviceLog_"))
    }

    @Test
    fun aSessionExpiredOnTheServerStopsMonitoring() {
        val server = AppTestSupport.startServer()
        val service = monitoring(server)
        // The stored "session" preference supplies the id of the session to delete, so the app
        // still holds a session the server no longer knows.
        AppTestSupport.api(server, "DELETE", "/v2/sessions/" + AppExtensions.getPreference("session", "") + "/")
        // Driving through the plaza makes the service contact the server with the deleted session.
        crossHarborBridge(service)
        assertTrue(titles().toString(), "User Session has Expired!" in titles())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theDashboardBannerFollowsTheRegionOfTheFixes() {
        val screen = dashboard(AppTestSupport.startServer())
        val banner = screen.findViewById<View>(R.id.notice_banner_layout)
        // Three identical fixes per region give the region lookup repeated chances to resolve
        // before the banner is read.
        drive(screen, 39.53 to -119.81, 39.53 to -119.81, 39.53 to -119.81)
        assertEquals(listOf("Unsupported region"), AppTestSupport.texts(banner))
        drive(screen, 38.58 to -121.49, 38.58 to -121.49, 38.58 to -121.49)
        assertEquals("California", UserSession.Instance.state)
        assertFalse(AppTestSupport.texts(banner).toString(), "Unsupported region" in AppTestSupport.texts(banner))
    }

    @Test
    fun aTapAndTheAccountReachAnalytics() {
        AppTestSupport.signIn(AppTestSupport.startServer())
        AppTestSupport.mapsReady()
        val screen = AppTestSupport.launch(DashboardScreen.newIntent(app, "SignInScreen", null))
        // The drawer's About item is the tap that should reach analytics.
        screen.findViewById<NavigationView>(R.id.menuNavigation).menu.performIdentifierAction(R.id.menu_about, 0)
        // What Segment queues to send, on its own thread: the tap, and the account's traits the dashboard set.
        val queue = File(app.getDir("segment-disk-queue", 0), "YOUR_SEGMENT_WRITE_KEY")
        // Both the tap event and the account's name must appear in the same queue file. Reading it
        // as ISO-8859-1 maps every byte to a character, so no byte sequence can fail to decode.
        AppTestSupport.awaitUntil { queue.exists() && queue.readText(Charsets.ISO_8859_1).let { "\"event\":\"v1_clicked_hamburger_about\"" in it && "\"name\":\"Dana Driver\"" in it } }
    }
}
