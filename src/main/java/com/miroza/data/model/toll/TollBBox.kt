/*
 * Holds a toll's bounding box as four optional latitude and longitude limits. TollInfoData uses
 * the box only when all four limits are present.
 */
package com.miroza.data.model.toll

data class TollBBox(
    val minLatitude: Double?,
    val minLongitude: Double?,
    val maxLatitude: Double?,
    val maxLongitude: Double?
) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TollBBox) return false

        if (minLatitude != other.minLatitude) return false
        if (minLongitude != other.minLongitude) return false
        if (maxLatitude != other.maxLatitude) return false
        return maxLongitude == other.maxLongitude
    }

    override fun hashCode(): Int {
        // Null limits hash as 0, and each field is folded in with a multiplier of 31, so boxes
        // that are equal field by field hash alike.
        var result = minLatitude?.hashCode() ?: 0
        result = 31 * result + (minLongitude?.hashCode() ?: 0)
        result = 31 * result + (maxLatitude?.hashCode() ?: 0)
        result = 31 * result + (maxLongitude?.hashCode() ?: 0)
        return result
    }
}
