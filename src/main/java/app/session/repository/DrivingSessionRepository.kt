/*
 * Defines session storage: saving with pruning of duplicate sessions per toll, insert-or-replace,
 * listing, deletion, and building new session models for a toll.
 */
package app.session.repository

import com.miroza.data.model.session.DrivingSessionInfo
import com.miroza.data.model.toll.TollInfoData

/**
 * Stores driving sessions.
 */
interface DrivingSessionRepository {

    fun saveSessionOrRemoveDuplicates(session: DrivingSessionInfo)

    fun insertOrUpdateSession(session: DrivingSessionInfo)

    fun getAllSessions(): List<DrivingSessionInfo>

    fun deleteSession(session: DrivingSessionInfo)

    fun createNewSessionModel(toll: TollInfoData): DrivingSessionInfo
}
