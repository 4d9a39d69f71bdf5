/*
 * Robolectric tests for the notification centre and for push handling by the messaging service,
 * each run against a freshly started stub server with a signed-in user. The list tests read the
 * centre's rows as text and check filtering, and that opening a row changes the read state the
 * server reports. The push tests call the service's callbacks directly. They then follow the
 * posted notification to the screen it opens, or poll the server until the new token shows up on
 * the session.
 */
package com.miroza.ptandroid

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.miroza.ptandroid.services.MirozaMessagingService
import com.miroza.ptandroid.ui.notification.center.NotificationCenterScreen
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Notification centre and push messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    private fun centre() = AppTestSupport.launch(Intent(MiroZaApp.instance, NotificationCenterScreen::class.java))
    private fun list(screen: android.app.Activity) = screen.findViewById<RecyclerView>(R.id.notificationsView)
    /**
     * Collects the texts under the list's RecyclerView, so only rows that are laid out are seen.
     */
    private fun rows(screen: android.app.Activity) = AppTestSupport.texts(list(screen))

    @Test
    fun browsesTheCentreWithFilters() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val screen = centre()
        assertTrue(rows(screen).containsAll(listOf("Welcome aboard", "Toll rates update")))
        // The news filter keeps "Toll rates update" and drops "Welcome aboard", as the next
        // asserts require.
        screen.findViewById<android.view.View>(R.id.notificationFilterNews).performClick()
        AppTestSupport.settle()
        assertTrue("Toll rates update" in rows(screen))
        assertFalse("Welcome aboard" in rows(screen))
    }

    @Test
    fun readingANotificationMarksItRead() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val screen = centre()
        val rv = list(screen)
        // Taps the row at position 0. Both !! fail if the list has not laid that row out yet.
        rv.layoutManager!!.findViewByPosition(0)!!.performClick()
        AppTestSupport.settle()
        val shown = AppTestSupport.texts(screen.findViewById(R.id.container))
        assertTrue(shown.toString(), "Toll rates update" in shown && "Bridge toll rates in California change on July 1." in shown)
        // Asks the server for unread notifications after the tap: exactly one is left, so the tap
        // stored the read state server-side.
        val stored = AppTestSupport.api(server, "GET", "/v2/users/me/notifications/?isRead=false").getJSONArray("result")
        assertEquals(1, stored.length())
        assertEquals("Welcome aboard", stored.getJSONObject(0).getString("title"))
    }

    @Test
    fun pushMessageIsShownAndOpensItsScreen() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        val service = Robolectric.setupService(MirozaMessagingService::class.java)
        val extras = Bundle().apply {
            // Builds the message from a bundle holding a notification title and body, plus data
            // keys type and region_code that pick the screen to open.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "New region"); putString("gcm.n.body", "Tolls in Canada")
            putString("type", "new_region"); putString("region_code", "CA")
        }
        service.onMessageReceived(RemoteMessage(extras))
        // single() fails unless exactly one notification was posted by this message.
        val posted = shadowOf(MiroZaApp.instance.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New region", posted.extras.getString("android.title"))
        // The last intent saved by the content PendingIntent is the one a tap on the notification
        // would send.
        val tapped = shadowOf(posted.contentIntent).savedIntents.last()
        val screen = AppTestSupport.launch(tapped)
        assertTrue(screen is SupportedRegionsActivity)
        assertEquals("CA", screen.intent.getStringExtra("REGION_KEY"))
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        val server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        Robolectric.setupService(MirozaMessagingService::class.java).onNewToken("push-token-1")
        // The session id is read from preferences, with an empty default if none is stored.
        val session = app.util.AppExtensions.getPreference("session", "")
        // Sent once Firebase hands over this install's id; the server then holds the token.
        AppTestSupport.awaitUntil { AppTestSupport.api(server, "PUT", "/v2/sessions/$session/", "{}").optString("deviceToken") == "push-token-1" }
    }
}
