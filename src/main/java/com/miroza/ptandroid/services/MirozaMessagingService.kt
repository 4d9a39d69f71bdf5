/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are passed to an AppComponents
 * instance. Refreshed tokens are sent through SendInstanceIdToken along with the Firebase
 * Installations ID. Both collaborators are resolved from Koin on first use through small Function0
 * provider classes. Token sending runs on a main-dispatcher scope backed by a SupervisorJob, and
 * failed sends are logged with a flag that marks Volley network failures.
 */
package com.miroza.ptandroid.services

import android.content.ComponentCallbacks
import com.android.volley.VolleyError
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.network.api.Result
import app.notification2.AppComponents
import j.a.a.v1.vehicle.SendInstanceIdToken
import app.core.android.util.isNetworkFailure
import app.util.AppExtensions.logException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

@Suppress("LeakingThis")
class MirozaMessagingService : FirebaseMessagingService() {

    /**
     * The service itself is passed as the ComponentCallbacks receiver that getKoin needs.
     */
    private class NotificationHelperProvider(private val callbacks: ComponentCallbacks) :
        Function0<AppComponents> {

        override fun invoke(): AppComponents {
            return callbacks.getKoin().get<AppComponents>()
        }
    }

    private class TokenSenderProvider(private val callbacks: ComponentCallbacks) :
        Function0<SendInstanceIdToken> {

        override fun invoke(): SendInstanceIdToken {
            return callbacks.getKoin().get<SendInstanceIdToken>()
        }
    }

    /**
     * This lazy has no synchronization. The helper is fetched from Koin on first access, not when
     * the service is constructed.
     */
    private val notificationHelper: AppComponents by lazy(LazyThreadSafetyMode.NONE) {
        NotificationHelperProvider(this).invoke()
    }

    private val tokenSender: SendInstanceIdToken by lazy(LazyThreadSafetyMode.NONE) {
        TokenSenderProvider(this).invoke()
    }

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the scope or other token
     * sends.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages, which have no notification payload, are dropped here and never reach
        // the helper.
        val rxNotification = remoteMessage.notification
            ?: return // return from the method if notification is not available
        val data = remoteMessage.data

        val title = rxNotification.title
        val body = rxNotification.body

        notificationHelper.execute(data, title, body)
    }

    override fun onNewToken(token: String) {
        scope.launch {
            // The installation ID arrives asynchronously. If that task fails, the listener returns
            // and no token is sent.
            FirebaseInstallations.getInstance().id.addOnCompleteListener {
                if (!it.isSuccessful) return@addOnCompleteListener
                // The completion listener is a plain callback, so the send starts in a new
                // coroutine on the same scope.
                scope.launch {
                    val fID = it.result as String
                    val result = tokenSender.execute(token, fID, "SEND_TOKEN_TAG")
                    // Only errors are logged. The last argument is true only for a VolleyError
                    // that isNetworkFailure reports as a network failure.
                    if (result is Result.Error) {
                        val error = result.error
                        logException(
                            error,
                            "Error occured",
                            if (error is VolleyError) error.isNetworkFailure() else false
                        )
                    }
                }
            }
        }
    }
}
