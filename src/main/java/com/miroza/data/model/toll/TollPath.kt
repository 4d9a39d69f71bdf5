/*
 * Describes one path through a toll with an id, a no-toll flag and its coordinates, and builds a
 * LineString from those coordinates at construction. Equality and hashing use the id, the flag and
 * the coordinates; the derived line is left out.
 */
package com.miroza.data.model.toll

import app.toll.sxm.geo.SxmGeometry
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.LineString

data class TollPath(
    val id: String,
    val noToll: Boolean,
    val pathCoordinates: List<Coordinate>
) {
    /**
     * Built once from pathCoordinates when the object is created.
     */
    val path: LineString = SxmGeometry.toLineString(pathCoordinates)

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TollPath) return false

        if (id != other.id) return false
        if (noToll != other.noToll) return false
        return pathCoordinates == other.pathCoordinates
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (noToll) 1 else 0)
        result = 31 * result + pathCoordinates.hashCode()
        return result
    }
}
