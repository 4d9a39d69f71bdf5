/*
 * Converts toll and session data between the detector's models and the stored Session and Toll
 * models. toSessionToll copies a toll field by field, keeping each coordinate both as BigDecimal
 * and as double. toDrivingSessionInfo rebuilds the detector model from a Session, using zeros and
 * empty values where the stored toll or its lists are missing.
 */
package app.util

import com.miroza.data.model.session.DrivingSessionInfo
import com.miroza.data.model.toll.TollBBox
import com.miroza.data.model.toll.TollInfoData
import com.miroza.data.model.toll.TollPath
import com.miroza.ptandroid.models.Path
import com.miroza.ptandroid.models.PathPoint
import com.miroza.ptandroid.models.Session
import com.miroza.ptandroid.models.Toll
import org.locationtech.jts.geom.Coordinate
import java.math.BigDecimal

/** The toll of a driving session as the Session row stores it. */
fun TollInfoData.toSessionToll(): Toll = Toll().also { toll ->
    toll.tollId = tollId
    toll.name = name
    toll.plazaType = plazaType
    toll.tollStatus = tollStatus
    // BigDecimal.valueOf goes through the double's decimal text, so 40.1 stays 40.1 rather than
    // its full binary expansion.
    toll.toll_latitude = BigDecimal.valueOf(latitude)
    toll.toll_latitude_double = latitude
    toll.toll_longitude = BigDecimal.valueOf(longitude)
    toll.toll_longitude_double = longitude
    toll.geofence_radius = geofenceRadius
    toll.path_offset = pathOffset
    toll.tollBBox = tollBBox
    toll.prices = prices
    // PathPoint gets y then x, the reverse of the Coordinate(longitude, latitude) order used in
    // toDrivingSessionInfo, so points keep their axes through a round trip.
    toll.paths = paths.map { path -> Path(path.id, path.noToll, path.pathCoordinates.map { PathPoint(it.y, it.x) }) }
    toll.confidence = BigDecimal.valueOf(confidence)
}

/** A stored Session row back as the detector's session model. */
fun Session.toDrivingSessionInfo(): DrivingSessionInfo {
    val toll = getToll()
    // With no stored toll, the id and name come from the Session's own fields and the numbers fall
    // back to 0.0, so a session without toll data still maps.
    val tollInfo = TollInfoData(
        toll?.getTollId() ?: getTollId().orEmpty(),
        toll?.getName() ?: getTollName().orEmpty(),
        toll?.getPlazaType(),
        toll?.getPaths().orEmpty().map { path ->
            TollPath(path.id, path.noToll, path.pathPoints.orEmpty().map { Coordinate(it.longitude, it.latitude) })
        },
        toll?.getTollStatus(),
        toll?.getLatitude() ?: 0.0,
        toll?.getLongitude() ?: 0.0,
        toll?.getGeofenceRadius() ?: 0.0,
        toll?.getPrices().orEmpty(),
        toll?.getConfidence() ?: 0.0,
        toll?.getPathOffset() ?: 0.0,
        toll?.getTollBBox() ?: TollBBox(null, null, null, null),
    )
    // mapTo(mutableListOf()) and toMutableMap give the result its own collections, so changes made
    // through DrivingSessionInfo do not touch the Session.
    return DrivingSessionInfo(
        getPath().orEmpty().mapTo(mutableListOf()) { Coordinate(it.longitude, it.latitude) },
        tollInfo,
        getId(),
        getPathId().orEmpty(),
        getEntranceTimeSeconds(),
        getExitTimeSeconds(),
        getTollDataVersion(),
        getSendNotification(),
        getGeofenceEntranceLatitude(),
        getGeofenceEntranceLongitude(),
        getGeofenceExitLatitude(),
        getGeofenceExitLongitude(),
        getConfidenceLevel(),
        getExtras().orEmpty().toMutableMap(),
    )
}
