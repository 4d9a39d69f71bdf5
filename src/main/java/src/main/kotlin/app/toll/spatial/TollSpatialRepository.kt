package app.toll.spatial

import app.toll.sxm.geo.SxmUtil
import com.miroza.data.model.toll.TollInfoData
import x.c.a.e.b
import x.c.a.e.f.e

class TollSpatialRepository : SpatialRepository {

    @JvmField
    var spatialIndex: b? = null

    /**
     * Throws NullPointerException if called before buildIndex has stored an index.
     */
    override fun getSpatialIndex() = spatialIndex!!

    override fun buildIndex(tolls: List<TollInfoData>) {
        val qtTree = e()
        val t1 = System.currentTimeMillis()
        for (toll in tolls) {
            qtTree.a(toll.envelope, toll)
        }
        SxmUtil.logElapsedTime(t1, System.currentTimeMillis(),
            "Built spatial index on ${tolls.size} toll geofences.")
        // Published only after every toll is inserted, so the field never holds a partly filled
        // tree.
        spatialIndex = qtTree
    }

    override fun isBuilding() = false

}
