package com.miroza.ptandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.location.base.ServerUrls
import app.network.listeners.ForwardingListener
import app.request.ApiRequests
import app.util.AppExtensions
import backend.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the tests share: the stub backend, the setting that points the app at it, and following screens. */
object AppTestSupport {
    /** Starts the stub backend on a free loopback port and points ServerUrls at it. */
    fun startServer(): StubServer {
        val server = StubServer.start(0)
        ServerUrls.allowedServers.add(server.url())
        MiroZaApp.instance.getSharedPreferences("ptepcfg", 0).edit().putString("server", server.url()).commit()
        ServerUrls.cachedServer = null
        return server
    }

    /** Calls the stub backend with the stored session, as a second device would; returns its JSON answer. */
    fun api(server: StubServer, method: String, path: String, body: String? = null): JSONObject {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + AppExtensions.getPreference("session", ""))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }

    /** Signs [email] up, verifies it with the mailed PIN and stores the answer as the app's sign-in does. */
    fun signIn(server: StubServer, email: String = "driver@example.com"): JSONObject {
        val user = api(server, "POST", "/v2/tentative-users/", """{"email":"$email","password":"Secret123!","firstName":"Dana","lastName":"Driver"}""")
        val pin = Regex("\\d{4}").find(server.outbox().last().body())!!.value
        val session = api(server, "POST", "/v2/sign-in/", """{"authType":"NativeVerify","tentativeUserId":"${user.getString("id")}","verificationCode":"$pin"}""")
        ApiRequests.handleSignIn(ForwardingListener(null, null), session)
        return session
    }

    /** Play services' maps factories, as MapsInitializer sets them up on a device: the dashboard's map needs them. */
    fun mapsReady() {
        fun <T> factory(type: Class<T>): T = type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            if (m.returnType == com.google.android.gms.dynamic.IObjectWrapper::class.java) com.google.android.gms.dynamic.ObjectWrapper.wrap(Any()) else null })
        com.google.android.gms.maps.model.BitmapDescriptorFactory.zza(factory(com.google.android.gms.internal.maps.zzi::class.java))
        com.google.android.gms.maps.CameraUpdateFactory.zza(factory(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java))
    }

    /**
     * Lets the main looper run until the app has been quiet for [seconds] of the device's time: no request of
     * its queue without its answer and none of its background workers busy; it gives up after a minute.
     */
    fun settle(seconds: Long = 2) {
        val end = System.nanoTime() + Duration.ofMinutes(1).toNanos()
        var quiet = 0
        while (quiet < seconds * 10 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            quiet = if (backgroundWorkDone()) quiet + 1 else 0
        }
    }

    private val requestsInFlight = com.android.volley.RequestQueue::class.java.getDeclaredField("mCurrentRequests").apply { isAccessible = true }
    private val delays = Class.forName("kotlinx.coroutines.DefaultExecutor").getField("INSTANCE").get(null)
    private val nextDelayEnds = Class.forName("kotlinx.coroutines.EventLoopImplBase").getDeclaredMethod("getNextTime").apply { isAccessible = true }
    private val workers = listOf("DefaultDispatcher-worker", "AsyncTask", "WM.task")

    /**
     * Whether the app's background work is done: every request of its queue has its answer (a test that ends before
     * the main looper hands one over leaves it in the queue's set), no coroutine waits
     * out a delay of a few seconds (the local repositories' artificial ones), and no worker thread is busy.
     */
    private fun backgroundWorkDone(): Boolean {
        val requests = requestsInFlight.get(app.notification.RequestManager.getRequestQueue()) as Set<*>
        return synchronized(requests) { requests.all { (it as com.android.volley.Request<*>).hasHadResponseDelivered() } } &&
            nextDelayEnds.invoke(delays) as Long > Duration.ofSeconds(5).toNanos() &&
            Thread.getAllStackTraces().keys.none { t -> t.state == Thread.State.RUNNABLE && workers.any { t.name.startsWith(it) } }
    }

    /** Hands [fix] to the LocationCallback that [owner] registered, as the fused location provider would. */
    fun handFix(owner: Any, fix: android.location.Location) =
        (owner.javaClass.getDeclaredField("locationCallback").apply { isAccessible = true }.get(owner) as com.google.android.gms.location.LocationCallback)
            .onLocationResult(com.google.android.gms.location.LocationResult.create(listOf(fix)))

    /** Lets the main looper run until [done] holds, as the app's background work delivers its result; fails after [seconds]. */
    fun awaitUntil(seconds: Long = 60, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (!done()) {
            check(System.nanoTime() < end) { "The app's background work gave no result in $seconds s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Launches [intent]'s activity and follows every activity it starts until none is started. */
    fun launch(intent: Intent): Activity {
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        settle()
        repeat(10) {
            val next = shadowOf(MiroZaApp.instance).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            settle()
        }
        return activity
    }

    /** The texts a person sees on the screen. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
