/*
 * Indexes each toll by its envelope in a JTS Quadtree on the caller's thread. The tree is
 * installed only after every toll has been inserted.
 */
package app.toll.spatial

import app.toll.sxm.geo.SxmUtil
import com.miroza.data.model.toll.TollInfoData
import org.locationtech.jts.index.SpatialIndex
import org.locationtech.jts.index.quadtree.Quadtree

class TollSpatialRepository : SpatialRepository {

    @JvmField
    var spatialIndex: SpatialIndex? = null

    /**
     * Throws NullPointerException until buildIndex has run once.
     */
    override fun getSpatialIndex() = spatialIndex!!

    override fun buildIndex(tolls: List<TollInfoData>) {
        val qtTree = Quadtree()
        val t1 = System.currentTimeMillis()
        for (toll in tolls) {
            qtTree.insert(toll.envelope, toll)
        }
        SxmUtil.logElapsedTime(t1, System.currentTimeMillis(),
            "Built spatial index on ${tolls.size} toll geofences.")
        spatialIndex = qtTree
    }

    override fun isBuilding() = false

}
