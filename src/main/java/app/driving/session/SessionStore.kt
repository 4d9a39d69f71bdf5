/*
 * Saves driving sessions to DBFlow's Session table and maps the rows back to DrivingSessionInfo.
 * createNewSessionModel gives each new model an id from an in-memory counter.
 * insertOrUpdateSession copies the model into an entity, saves it and writes the stored id back
 * onto the caller's object. saveSessionOrRemoveDuplicates loads the rows for the same toll and
 * then either saves the session or prunes the extra rows. getAllSessions empties the table when
 * its rows are too large to read.
 */
package app.driving.session

import android.database.sqlite.SQLiteBlobTooBigException
import app.session.repository.DrivingSessionRepository
import app.util.AppExtensions.logException
import app.util.toDrivingSessionInfo
import app.util.toSessionToll
import com.miroza.data.model.location.LocationCoordinates
import com.miroza.data.model.session.DrivingSessionInfo
import com.miroza.data.model.toll.TollInfoData
import com.miroza.ptandroid.models.Session
import com.miroza.ptandroid.models.Session_Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.ConcurrentModificationException
import java.util.concurrent.atomic.AtomicLong

class SessionStore() : DrivingSessionRepository{

    /**
     * The counter is per instance and starts at 1, so the first two models get ids 1 and 2; the id
     * is replaced once the session is saved.
     */
    private val idCounter = AtomicLong(1L)

    override fun insertOrUpdateSession(session: DrivingSessionInfo) {
        val sessionEntity = Session(session.toll.toSessionToll())
        // Each point's y is passed as the first argument and its x as the second.
        sessionEntity.path = session.devicePath.map { LocationCoordinates(it.y, it.x) }
        sessionEntity.tollId = session.toll.tollId
        sessionEntity.pathId = session.pathId
        sessionEntity.entranceTimeSeconds = session.entranceTimeSeconds
        sessionEntity.exitTimeSeconds = session.exitTimeSeconds
        sessionEntity.tollDataVersion = session.tollDataVersion
        sessionEntity.sendNotification = session.sendNotification
        sessionEntity.geofenceEntranceLatitude = session.geofenceEntranceLatitude
        sessionEntity.geofenceEntranceLongitude = session.geofenceEntranceLongitude
        sessionEntity.geofenceExitLatitude = session.geofenceExitLatitude
        sessionEntity.geofenceExitLongitude = session.geofenceExitLongitude
        sessionEntity.confidenceLevel = session.confidenceLevel

        // Entries are copied into the entity's existing map one by one, so a key already there is
        // overwritten and other keys are kept.
        session.extras.forEach { (k, v) -> sessionEntity.extras[k] = v }

        // DBFlow's save inserts the row or updates an existing one; only after this does the
        // entity carry the id that the next line copies back.
        sessionEntity.save()

        session.id = sessionEntity.id
    }

    override fun getAllSessions(): List<DrivingSessionInfo> {
        val sessions = try {
            // Only a blob-too-big error is caught here; any other read error reaches the caller.
            SQLite.select().from(Session::class.java).queryList()
        } catch (e: SQLiteBlobTooBigException) {
            // rows can't be read: clear the whole table
            SQLite.delete(Session::class.java).execute()
            logException(e, "Error while reading from Sessions Table", true)
            emptyList<Session>()
        }
        return sessions.map { it.toDrivingSessionInfo() }
    }

    override fun deleteSession(session: DrivingSessionInfo)  {
        // Matches on the session's id; if no row has that id, nothing is deleted.
        SQLite.delete(Session::class.java).where(Session_Table._id.eq(session.id)).execute()
    }

    override fun saveSessionOrRemoveDuplicates(session: DrivingSessionInfo) {
        try {
            // Rows are matched by tollId only, so every stored session for this toll counts as a
            // duplicate candidate.
            val sessions: ArrayList<DrivingSessionInfo> = loadSessionsForToll(session.toll) as ArrayList<DrivingSessionInfo>

            // if no duplicates found: insert or update requested session
            if (sessions.size <= 1) {
                insertOrUpdateSession(session)
                return
            }

            // skip first session
            val iterator = sessions.iterator()
            // The first row returned is kept; with three rows, two are deleted, and the given
            // session is not written in this branch.
            iterator.next()

            // delete duplicates from database
            while (iterator.hasNext())
                deleteSession(iterator.next())
        } catch (exp: ConcurrentModificationException) {
            // ignored: nothing is saved in this case
        }
    }

    override fun createNewSessionModel(toll: TollInfoData): DrivingSessionInfo {
        val id = idCounter.getAndIncrement()
        return DrivingSessionInfo(toll = toll, id = id)
    }

    /**
     * Returns rows in the order the query yields them, and that order decides which row survives
     * the pruning.
     */
    private fun loadSessionsForToll(toll: TollInfoData): List<DrivingSessionInfo> =
            SQLite.select().from(Session::class.java)
                    .where(Session_Table.tollId.eq(toll.tollId))
                    .queryList()
                    .map { session -> session.toDrivingSessionInfo() }

}
