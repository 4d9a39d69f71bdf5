/*
 * Holds one driving session at a toll: the device's coordinate path, the toll, entry and exit
 * times, geofence entry and exit points, a confidence value and an open extras map. Two sessions
 * are equal when their ids match, or when their toll names match and their entrance times differ
 * by less than TIME_FRAME_INTERVAL.
 */
package com.miroza.data.model.session

import com.miroza.data.model.toll.TollInfoData
import kotlin.math.abs
import org.locationtech.jts.geom.Coordinate

data class DrivingSessionInfo(
    val devicePath: MutableList<Coordinate>,
    val toll: TollInfoData,
    var id: Long,
    var pathId: String,
    var entranceTimeSeconds: Long,
    var exitTimeSeconds: Long,
    var tollDataVersion: Int,
    var sendNotification: Boolean,
    var geofenceEntranceLatitude: Double,
    var geofenceEntranceLongitude: Double,
    var geofenceExitLatitude: Double,
    var geofenceExitLongitude: Double,
    var confidenceLevel: Double,

    val extras: MutableMap<String, Any?>
) {
    /**
     * Starts a session with an empty path and extras, an empty pathId, and zero times, coordinates
     * and confidence.
     */
    constructor(toll: TollInfoData, id: Long) : this(
        mutableListOf(),
        toll,
        id,
        "",
        0L,
        0L,
        0,
        false,
        0.0,
        0.0,
        0.0,
        0.0,
        0.0,
        mutableMapOf()
    )

    override operator fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is DrivingSessionInfo)) return false

        // Positional destructuring reads component 2, 3 and 5 (toll, id, entranceTimeSeconds), so
        // reordering the constructor parameters changes what is compared.
        val (_, otherToll, otherId, _, otherEntranceTimeSeconds) = other

        if (id == otherId) return true

        // Example: entrance times 1000 and 1059 differ by 59 and match; 1000 and 1060 do not.
        return toll.name == otherToll.name &&
                abs(entranceTimeSeconds - otherEntranceTimeSeconds) < TIME_FRAME_INTERVAL
    }

    override fun hashCode(): Int {
        // Sessions match by id alone or by toll name and nearby entrance times, so no field
        // can take part in the hash without splitting sessions that are equal.
        return 17
    }
}
