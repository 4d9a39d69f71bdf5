/*
 * Describes a toll plaza with its paths, prices, position and geofence, and at construction
 * derives a JTS envelope around it. When all four bounding-box limits exist, the envelope is that
 * box padded by about 15 m on each side. Otherwise it is a square around the toll position padded
 * by the geofence radius plus 100 m. Equality and hashing cover every constructor field but not
 * the envelope, which is derived from them.
 */
package com.miroza.data.model.toll

import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Envelope

data class TollInfoData(
    val tollId: String,
    val name: String,
    val plazaType: String?,
    val paths: List<TollPath>,
    val tollStatus: String?,
    val latitude: Double,
    val longitude: Double,
    val geofenceRadius: Double,
    val prices: List<TollPrice>,
    val confidence: Double,
    val pathOffset: Double,
    val tollBBox: TollBBox
) {
    /**
     * Assigned once in init and never recomputed; x holds longitude and y holds latitude.
     */
    val envelope: Envelope

    init {
        this.envelope = if (isValidTollBBox()) {
            // The non-null assertions cannot fail here, because isValidTollBBox has just checked
            // all four limits.
            val westLongitude = tollBBox.minLongitude!!
            val southLatitude = tollBBox.minLatitude!!
            val eastLongitude = tollBBox.maxLongitude!!
            val northLatitude = tollBBox.maxLatitude!!

            // Slightly increase the envelope size. ~15m (111319.5 meters per degree)
            val offset = 15.0 / 111319.5
            // Coordinate takes x before y, so longitude comes first; the same degree offset is
            // applied to longitude and latitude.
            val minLatLng = Coordinate(westLongitude - offset, southLatitude - offset)
            val maxLatLng = Coordinate(eastLongitude + offset, northLatitude + offset)
            Envelope(minLatLng, maxLatLng)
        } else {
            // Without a bounding box, use the geofence radius plus 100 m around the toll position
            val offset = ((100 + geofenceRadius) / 111319.5)
            // Example: a geofenceRadius of 50 gives 150 / 111319.5 ≈ 0.00135 degrees on each side
            // of the toll position.
            val minLatLng = Coordinate(longitude - offset, latitude - offset)
            val maxLatLng = Coordinate(longitude + offset, latitude + offset)
            Envelope(minLatLng, maxLatLng)
        }
    }

    private fun isValidTollBBox(): Boolean {
        return tollBBox.minLatitude != null &&
                tollBBox.minLongitude != null &&
                tollBBox.maxLatitude != null &&
                tollBBox.maxLongitude != null
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TollInfoData) return false

        if (tollId != other.tollId) return false
        if (name != other.name) return false
        if (plazaType != other.plazaType) return false
        if (paths != other.paths) return false
        if (tollStatus != other.tollStatus) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (geofenceRadius.compareTo(other.geofenceRadius) != 0) return false
        if (prices != other.prices) return false
        if (confidence.compareTo(other.confidence) != 0) return false
        if (pathOffset.compareTo(other.pathOffset) != 0) return false
        return tollBBox == other.tollBBox
    }

    /**
     * Folds in the same twelve fields that equals checks, each step multiplied by 31, and leaves
     * out the derived envelope.
     */
    override fun hashCode(): Int {
        var result = tollId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (plazaType?.hashCode() ?: 0)
        result = 31 * result + paths.hashCode()
        result = 31 * result + (tollStatus?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + geofenceRadius.hashCode()
        result = 31 * result + prices.hashCode()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + pathOffset.hashCode()
        result = 31 * result + tollBBox.hashCode()
        return result
    }
}
