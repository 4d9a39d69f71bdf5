package com.miroza.ptandroid

import android.Manifest
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * MiroZaApp as the tests start it: Robolectric creates no content providers, so Firebase and the
 * Facebook SDK are initialised here from the app's own settings, and WorkManager by the androidx.startup
 * initializer that the manifest names, as their providers would on a device (WorkManager keeps one
 * instance a process, so the one of the test before is forgotten first, and it runs work only in the
 * app's main process, which the device names after the package where the manifest names none);
 * Koin, started once for each test's new application, is stopped first, and so is forgotten the
 * Segment client that the test before it made (Segment allows one client a key in a process); and
 * the install-time permission of its manifest is granted as the device grants it, and the device
 * already holds the push token that Play services gave it.
 */
class TestMiroZaApp : MiroZaApp() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        FirebaseApp.initializeApp(this)
        applicationInfo.processName = packageName
        WorkManagerImpl.setDelegate(null)
        val workManagerInstance = WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance")
        workManagerInstance.isAccessible = true
        workManagerInstance.set(null, null)
        WorkManagerInitializer().create(this)
        com.google.firebase.messaging.PushTokens.store(this, "push-token-of-this-device")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        stopKoin()
        val segmentClients = com.segment.analytics.Analytics::class.java.getDeclaredField("INSTANCES")
        segmentClients.isAccessible = true
        (segmentClients.get(null) as MutableList<*>).clear()
        val segmentSingleton = com.segment.analytics.Analytics::class.java.getDeclaredField("singleton")
        segmentSingleton.isAccessible = true
        segmentSingleton.set(null, null)
        super.onCreate()
    }
}
