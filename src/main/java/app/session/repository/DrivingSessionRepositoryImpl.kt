/*
 * Keeps driving sessions in a plain in-memory list, so they last only as long as this instance.
 * Lookup, replacement and removal all rely on DrivingSessionInfo equality, through contains,
 * indexOf and remove. Sessions are grouped by toll through tollId. New session models get ids from
 * an AtomicLong that starts at a random seed.
 */
package app.session.repository

import app.sdk.logging.LoggerFactory
import com.miroza.data.model.session.DrivingSessionInfo
import com.miroza.data.model.toll.TollInfoData
import java.util.ConcurrentModificationException
import java.util.concurrent.atomic.AtomicLong

internal class DrivingSessionRepositoryImpl(sdkLogging: LoggerFactory) : DrivingSessionRepository {

    private val logger = sdkLogging.createLogger("DrivingSessionRepo")

    /**
     * Math.random() is in [0, 1), so the seed falls between 1 and 100,000,000; for example, 0.5
     * gives 50,000,001.
     */
    private val idSeed = (Math.random() * 100_000_000 + 1).toLong()
    private val nextSessionId = AtomicLong(idSeed)
    private val sessions = mutableListOf<DrivingSessionInfo>()

    override fun saveSessionOrRemoveDuplicates(session: DrivingSessionInfo) {
        logger.debug("saveSessionOrRemoveDuplicates(): $session")
        try {
            val sessionsForToll = getSessionsForToll(session.toll)

            when {
                // With several sessions for the toll, the first one in list order is kept and the
                // rest are deleted; for example, three matches lead to two deletions. In this
                // branch the passed session is not saved.
                sessionsForToll.size > 1 -> {
                    val iterator = sessionsForToll.iterator()
                    iterator.next() // skip the first item
                    while (iterator.hasNext()) {
                        logger.debug("saveSession: found duplicates, removing")
                        deleteSession(iterator.next())
                    }
                }
                else -> {
                    // Zero or one existing session for the toll: the passed session is inserted,
                    // or it replaces an equal one.
                    logger.debug("save session , existing sessions for toll: ")
                    insertOrUpdateSession(session)
                }
            }
        } catch (e: ConcurrentModificationException) {
            logger.errorWithStackTrace("Error while saving session $session", e)
        }
    }

    override fun insertOrUpdateSession(session: DrivingSessionInfo) {
        logger.debug("insertOrUpdateSession(): $session")
        if (sessions.contains(session)) {
            logger.debug("insertOrUpdateSession(): session is contained")
            val indexOfSession = sessions.indexOf(session)
            // Puts the given instance at the position of the equal stored element, so later reads
            // return the new object.
            sessions[indexOfSession] = session
        } else {
            logger.debug("insertOrUpdateSession(): adding session")
            sessions.add(session)
        }
    }

    override fun getAllSessions(): List<DrivingSessionInfo> {
        logger.debug("getAllSessions(): ${sessions.size}")
        // Returns the backing list itself, so callers see later inserts and deletions.
        return sessions
    }

    override fun deleteSession(session: DrivingSessionInfo) {
        logger.debug("deleteSession(): $session")
        sessions.remove(session)
    }

    override fun createNewSessionModel(toll: TollInfoData): DrivingSessionInfo {
        logger.debug("createNewSessionModel(): $toll")
        // The first session created gets the seed itself, and each later one gets the next number.
        val sessionId = nextSessionId.getAndIncrement()
        return DrivingSessionInfo(toll, sessionId)
    }

    private fun getSessionsForToll(toll: TollInfoData): List<DrivingSessionInfo> {
        logger.debug("getSessionsForToll(): $toll")
        return if (sessions.isEmpty()) {
            emptyList()
        } else {
            mutableListOf<DrivingSessionInfo>().apply {
                sessions.forEach { session ->
                    if (session.toll.tollId == toll.tollId) {
                        add(session)
                    }
                }
            }
        }
    }
}
