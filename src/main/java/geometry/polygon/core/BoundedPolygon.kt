package geometry.polygon.core

/**
 * A polygon given by its edges. contains() first rejects points outside the bounding box, then
 * counts edge crossings of a ray from the point (even-odd rule); a point in a hole is outside.
 */
class BoundedPolygon(
    private val edges: List<Edge>,
    private val bounds: BoundingBox?,
    private val holes: List<BoundedPolygon>?,
) {
    class BoundingBox(parent: BoundingBox?) {
        var minLat: Double = parent?.minLat ?: 0.0
        var maxLat: Double = parent?.maxLat ?: 0.0
        var minLon: Double = parent?.minLon ?: 0.0
        var maxLon: Double = parent?.maxLon ?: 0.0
    }

    fun contains(point: GeoPoint): Boolean {
        bounds?.let {
            if (point.lat < it.minLat || point.lat > it.maxLat || point.lon < it.minLon || point.lon > it.maxLon) return false
        }
        var inside = false
        for (edge in edges) {
            val a = edge.start
            val b = edge.end
            if ((a.lat > point.lat) != (b.lat > point.lat) &&
                point.lon < (b.lon - a.lon) * (point.lat - a.lat) / (b.lat - a.lat) + a.lon
            ) {
                inside = !inside
            }
        }
        return inside && holes.orEmpty().none { it.contains(point) }
    }
}
