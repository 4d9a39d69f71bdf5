package com.miroza.ptandroid

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.miroza.ptandroid.services.MirozaService
import app.core.main.service.detection.TollDetectionController
import app.util.AppExtensions
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Toll detection in the background (issue 16). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundTest {
    private val app get() = MiroZaApp.instance

    /**
     * The monitoring service started as ServiceTollCrossMonitor starts it, with the location permissions granted
     * and the toll list version the toll download leaves (nothing in the tree writes it yet: the dashboard's download job).
     */
    private fun monitoring(): MirozaService {
        AppExtensions.setPreference("tolls_list_version", "1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(app, MirozaService::class.java).addCategory("MirozaService")
        val service = Robolectric.buildService(MirozaService::class.java, intent).create().startCommand(0, 1).get()
        AppTestSupport.settle(3)
        return service
    }

    private fun titles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map { it.extras.getString("android.title") }

    @Test
    fun monitoringShowsItsNotificationAndSendsAHeartbeat() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        monitoring()
        assertTrue(titles().toString(), "Roadpass is actively monitoring for tolls" in titles())
        assertTrue(AppTestSupport.api(server, "GET", "/_me").getLong("lastHeartbeat") > 0)
    }

    @Test
    fun stopFromTheNotificationEndsMonitoring() {
        AppTestSupport.signIn(AppTestSupport.startServer())
        val service = monitoring()
        service.onStartCommand(Intent(app, MirozaService::class.java).setAction("stop_from_user"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        service.onDestroy()
        assertTrue(titles().toString(), "Roadpass is no longer monitoring for tolls." in titles())
    }

    @Test
    fun detectionDoesNotStartForAnAccountNeverActivated() {
        AppTestSupport.signIn(AppTestSupport.startServer())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        KoinContextHandler.get().get<TollDetectionController>().restart()
        assertNull(shadowOf(app).nextStartedService)
    }
}
