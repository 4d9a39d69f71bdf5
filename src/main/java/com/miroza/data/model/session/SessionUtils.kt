/*
 * Builds a short id-and-toll-name label for a session and holds the 60-second entrance window used
 * by session equality.
 */
package com.miroza.data.model.session

fun DrivingSessionInfo.sessionInfo(drivingSession: DrivingSessionInfo): String {
    return "Session{" +
            "_id=" + drivingSession.id +
            ", toll=" + drivingSession.toll.name +
            '}'
}

public const val TIME_FRAME_INTERVAL: Long = 60
