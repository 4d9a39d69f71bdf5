/*
 * Resolves driving sessions once a drive ends. Each session gets its exit point and time stamped,
 * and TollCrossingDetector decides whether a toll was crossed. The verdict and diagnostic values
 * are copied onto the session, and the listener is notified. A crossed toll is posted to the
 * server with Volley, through the service held by serviceHolder; a session with no crossing is
 * deleted from the repository. In both cases the session is then taken out of the activeSessions
 * queue if it is there. restoreActiveSessions fills that queue once from the repository and
 * resolves every cached session under the same instance lock that the removal step uses.
 */
package app.driving.sessions

import app.util.AppExtensions
import app.auth.signin.json.JsonSignInParams
import app.geo.model.GpsLocation
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.notification.UserSession
import app.sdk.logging.LoggerFactory
import app.service.callbacks.ServiceHolder
import app.service.callbacks.TollErrorCallback
import app.service.callbacks.TollRecordedCallback
import app.session.repository.DrivingSessionRepository
import app.toll.detect.TollCrossingDetector
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.miroza.data.model.session.DrivingSessionInfo
import com.miroza.ptandroid.models.Vehicle
import com.miroza.ptandroid.services.MirozaService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Manages driving sessions. A driving session is a single drive's lifecycle.
 */
class DrivingSessionManager(
        @JvmField val sessionsRepository: DrivingSessionRepository,
        private val tollCrossingDetector: TollCrossingDetector,
        private val listener: SessionListener?,
        sdkLogging: LoggerFactory) {

    @JvmField val log = sdkLogging.createLogger("DrivingSessionManager")

    /**
     * Crossings can be reported only once this is set; while it is null, a crossed toll is saved
     * and logged but nothing is sent.
     */
    @JvmField var serviceHolder : ServiceHolder? = null
    /**
     * A toll id is added when its session is saved and removed again before resolveOpenedSession
     * returns; restoreActiveSessions also clears it when the repository holds no sessions.
     */
    @JvmField val pendingTollIds = HashSet<String>()

    /**
     * Stays null until restoreActiveSessions runs, so the queue-removal step in
     * resolveOpenedSession does nothing before then.
     */
    @JvmField var activeSessions: ConcurrentLinkedQueue<DrivingSessionInfo>? = null

    /**
     * Locks the instance, and only the first call loads anything, because later calls see a
     * non-null queue.
     */
    @Synchronized
    fun restoreActiveSessions() {
        if (activeSessions == null) {
            val cachedSessions = sessionsRepository.getAllSessions()
            val restoredSessions: ConcurrentLinkedQueue<DrivingSessionInfo> = if (cachedSessions.isNotEmpty()) {
                ConcurrentLinkedQueue(cachedSessions)
            } else {
                pendingTollIds.clear()
                ConcurrentLinkedQueue()
            }
            // The sessions are resolved before the queue is assigned, so removal finds the field
            // still null and the restored sessions stay in the queue.
            restoredSessions.forEach {
                resolveOpenedSession(it, null)
            }
            activeSessions = restoredSessions
        }
    }

    fun resolveOpenedSession(session: DrivingSessionInfo, triggerData: GpsLocation?) {
        log.debug("resolveOpenedSession(): $session")

        var saveSession = false

        triggerData?.let {
            session.geofenceExitLatitude = it.lat
            session.geofenceExitLongitude = it.lon
            saveSession = true
        }

        // An exit time of zero counts as unset and is stamped with the current time, which also
        // forces a save.
        if (session.exitTimeSeconds == 0L) {
            session.exitTimeSeconds = AppExtensions.currentTimeSeconds()
            saveSession = true
        }

        val isTollCrossed2 = tollCrossingDetector.checkIfCrossedToll(session)

        session.pathId = isTollCrossed2.pathId
        session.tollDataVersion = isTollCrossed2.tollDataVersion
        session.confidenceLevel = isTollCrossed2.confidence
        session.sendNotification = isTollCrossed2.sendToll

        session.extras["bestConfidenceLevelValue"] = isTollCrossed2.confidence
        // Good requires a detected crossing and a confidence strictly above the toll's expected
        // minimum; for example, 0.8 against 0.7 gives Good, while 0.7 against 0.7 gives None.
        val accuracyLevel = if (isTollCrossed2.confidence > session.toll.confidence && isTollCrossed2.crossedToll) {
            AccuracyLevel.Good
        } else {
            AccuracyLevel.None
        }
        session.extras["certainty"] = accuracyLevel.value
        session.extras["true toll crossing"] = isTollCrossed2.crossedToll
        session.extras["expected min conf lvl"] = session.toll.confidence

        // Collects one coordinate count per toll path; two paths with 12 and 8 points give [12,
        // 8].
        val numberOfPointsPerPath = mutableListOf<Int>()
        for (path in session.toll.paths) {
            numberOfPointsPerPath.add(path.pathCoordinates.size)
        }
        session.extras["num of pts on paths"] = numberOfPointsPerPath
        // always reported as empty lists
        session.extras["conf lvl values on paths"] = ArrayList<Double>()
        session.extras["step values for paths"] = ArrayList<Double>()

        // Sessions are only persisted when a trigger location was supplied or the exit time had to
        // be filled in.
        if (saveSession) {
            sessionsRepository.insertOrUpdateSession(session)
            pendingTollIds.add(session.toll.tollId)
        }

        listener?.onSessionReady(session)

        log.debug("logClosedSessionGeofence: id: {${session.id}}, toll name: {${session.toll.name}}, sendNotification: {${session.sendNotification}}, confidence: {${session.confidenceLevel}}")

        val crossed = isTollCrossed2.crossedToll
        log.debug("is toll crossed: $crossed")
        if (crossed) {
            // Report the toll crossing to the server
            serviceHolder?.let { holder ->
                val service: MirozaService = holder.service
                val userSession = UserSession.Instance
                // If the stored token is empty, the service is told the session expired instead of
                // the crossing being sent.
                if (userSession.getSessionToken() == "") {
                    service.notifySessionExpired()
                } else {
                    val vehicle: Vehicle? = userSession.getCurrentVehicle()
                    // The towing vehicle is listed only when the current vehicle has towing
                    // enabled, and it goes first in selectedVehicles.
                    val towingVehicleId: String? = if (vehicle != null && vehicle.towEnabled) vehicle.towingVehicleId else null
                    val currentVehicleId = AppExtensions.getPreference("currentVehicleId", "")
                    val requestBody: JSONObject = JsonSignInParams()
                    try {
                        val objects = JSONArray()
                        val crossing = JSONObject()
                        val selectedVehicles = JSONArray()
                        if (towingVehicleId != null) {
                            val towingVehicle = JSONObject()
                            towingVehicle.put("id", towingVehicleId)
                            selectedVehicles.put(towingVehicle)
                        }
                        if (AppExtensions.hasText(currentVehicleId)) {
                            val currentVehicle = JSONObject()
                            currentVehicle.put("id", currentVehicleId)
                            selectedVehicles.put(currentVehicle)
                        }
                        crossing.put("selectedVehicles", selectedVehicles)
                        crossing.put("tollId", session.toll.tollId)
                        crossing.put("incidentTime", session.exitTimeSeconds)
                        // The path id always comes from the toll's first path, whichever path the
                        // detector matched.
                        crossing.put("tollPathId", session.toll.paths[0].id)
                        objects.put(crossing)
                        requestBody.put("objects", objects)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val request: Request<JSONObject> = HeaderObjectRequest(
                            Request.Method.POST,
                            ServerUrls.allTollEventsUrl(),
                            requestBody,
                            TollRecordedCallback(service, session),
                            TollErrorCallback(service, session))
                    // Volley waits 30,000 ms per attempt and retries three times; a backoff of 1.0
                    // keeps every timeout at 30 s, so there are up to four attempts.
                    RequestManager.Instance.requestQueue.add(request.setRetryPolicy(DefaultRetryPolicy(30000, 3, 1.0f)))
                }
            }
        } else {
            val tollName = session.toll.name
            val tollId = session.toll.tollId
            val id = session.id
            log.debug("Deleting session sessionId: ${id}, tollId: ${tollId}, ${tollName}")
            // A session with no crossing is removed from storage, so it will not be restored
            // later.
            sessionsRepository.deleteSession(session)
        }

        pendingTollIds.remove(session.toll.tollId)

        // Uses the same monitor as restoreActiveSessions; the lock is reentrant, so this call does
        // not block when made from there.
        synchronized(this@DrivingSessionManager) {
            log.debug("removeSessionFromQueue(): session: $session")
            activeSessions?.let {
                if (it.contains(session)) {
                    val sessionToRemove = session.toll.name
                    log.debug("Removing active session from queue: $sessionToRemove remaining sessions: ${it.size}")
                    pendingTollIds.remove(session.toll.tollId)
                    it.remove(session)
                }
            }
        }
    }

    companion object {
        @JvmField val SESSION_TIMEOUT_SECONDS: Long = TimeUnit.MINUTES.toSeconds(10)
    }

}
