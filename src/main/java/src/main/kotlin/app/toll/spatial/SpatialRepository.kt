package app.toll.spatial

import com.miroza.data.model.toll.TollInfoData
import x.c.a.e.b

/**
 * Holds the spatial index over toll geofences built from a toll list.
 */
interface SpatialRepository {

    fun isBuilding(): Boolean

    fun getSpatialIndex(): b

    fun buildIndex(tolls: List<TollInfoData>)

}
