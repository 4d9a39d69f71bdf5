/*
 * Builds and serves a spatial index of tolls and reports whether a build is running.
 */
package app.toll.spatial

import com.miroza.data.model.toll.TollInfoData
import org.locationtech.jts.index.SpatialIndex

interface SpatialRepository {

    fun isBuilding(): Boolean

    fun getSpatialIndex(): SpatialIndex

    fun buildIndex(tolls: List<TollInfoData>)

}
