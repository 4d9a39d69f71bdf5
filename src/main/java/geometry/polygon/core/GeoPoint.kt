package geometry.polygon.core

/** A point by latitude and longitude, in degrees. */
data class GeoPoint(val lat: Double, val lon: Double)

/** A side of a polygon, from start to end. */
class Edge(val start: GeoPoint, val end: GeoPoint)
