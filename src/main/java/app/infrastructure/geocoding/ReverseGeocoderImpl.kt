/*
 * Reverse geocodes coordinates by testing them against state polygons parsed from the
 * us_states.geojson asset. The constructor launches a background load of the asset on the default
 * dispatcher, and geocode returns null until that load has stored a collection. Each feature's
 * geometry is converted into bounded polygons on first use and cached under its postal property.
 * Features are then checked in collection order, and the first polygon that contains the point
 * produces a GeocodeInfo.
 */
package app.infrastructure.geocoding

import android.content.Context
import app.di3.AppDispatchers
import app.infrastructure.geocoding.model.GeocodeInfo
import com.cocoahero.android.geojson.Feature
import com.cocoahero.android.geojson.FeatureCollection
import com.cocoahero.android.geojson.MultiPolygon
import com.cocoahero.android.geojson.Polygon
import com.miroza.data.model.location.LocationCoordinates
import com.cocoahero.android.geojson.GeoJSON
import geometry.polygon.core.BoundedPolygon
import geometry.polygon.core.Edge
import geometry.polygon.core.GeoPoint
import org.json.JSONException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream

class ReverseGeocoderImpl(
    private val context: Context,
    coroutineScope: CoroutineScope,
    dispatcher: AppDispatchers
) : ReverseGeocoder {

    @Volatile
    private var statesCollection: FeatureCollection? = null

    /**
     * Holds the converted polygon for each single-polygon feature, keyed by postal, so each one is
     * built only once.
     */
    private val polygonsMap = HashMap<String, BoundedPolygon>()

    /**
     * Works like polygonsMap for multi-polygon features, with one BoundedPolygon for each
     * component.
     */
    private val multiPolygonCache = HashMap<String, List<BoundedPolygon>>()

    init {
        coroutineScope.launch(dispatcher.defaultDispatcher) {
            if (statesCollection == null) {
                statesCollection = loadStatesCollection()
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened, cannot be parsed, or has a root that is not a
     * FeatureCollection, since as? yields null in that case.
     */
    private fun loadStatesCollection(): FeatureCollection? {
        val inputStream: InputStream = try {
            context.assets.open("us_states.geojson")
        } catch (ex: IOException) {
            return null
        }
        return try {
            GeoJSON.parse(inputStream) as? FeatureCollection
        } catch (ex: IOException) {
            inputStream.close()
            return null
        } catch (ex: JSONException) {
            inputStream.close()
            return null
        }
    }

    override fun geocode(latitude: Double, longitude: Double): GeocodeInfo? {
        // Rejects coordinates outside the valid degree ranges before any search; for example,
        // latitude 91.0 returns null.
        if (
            latitude < -90 || latitude > 90 ||
            longitude < -180 || longitude > 180
        ) {
            return null
        }
        // While loading is unfinished or has failed, the collection is null and the method falls
        // through to return null.
        statesCollection?.let { collection ->
            collection.features.forEach { feature: Feature ->
                val geometry = feature.geometry
                if (geometry is Polygon) {
                    val stateName = feature.properties.getString("postal")
                    // getOrPut builds the polygon only on the first lookup of a key, so two
                    // features with the same postal value would share one cached polygon.
                    val polygon = polygonsMap.getOrPut(stateName) {
                        createPolygon(geometry)
                    }
                    if (polygon.contains(GeoPoint(latitude, longitude))) {
                        // The first containing feature wins, so overlapping shapes resolve by
                        // their order in the collection.
                        return buildGeocodeInfo(
                            feature = feature,
                            latitude = latitude,
                            longitude = longitude,
                        )
                    }
                } else if (geometry is MultiPolygon) {
                    val stateName = feature.properties.getString("postal")
                    val polygons = multiPolygonCache.getOrPut(stateName) {
                        geometry.polygons.map {
                            createPolygon(it)
                        }
                    }
                    // The point matches the state if it lies inside any component polygon.
                    polygons.forEach { polygon ->
                        if (polygon.contains(GeoPoint(latitude, longitude))) {
                            return buildGeocodeInfo(
                                feature = feature,
                                latitude = latitude,
                                longitude = longitude,
                            )
                        }
                    }
                } else {
                    // Any other geometry, including a null one, aborts the whole lookup with an
                    // exception instead of skipping the feature.
                    throw IllegalArgumentException("Illegal geometry object ${feature.geometry}")
                }
            }
        }
        return null
    }

    /**
     * The result uses the feature's name property, while the caches are keyed by postal; the
     * coordinates returned are the ones that were queried.
     */
    private fun buildGeocodeInfo(
        feature: Feature,
        latitude: Double,
        longitude: Double
    ) = GeocodeInfo(
        locationState = feature.properties.getString("name"),
        locationCoordinates = LocationCoordinates(
            latitude,
            longitude
        )
    )

    // Builds the containment polygon and its bounding box from the outer ring
    private fun createPolygon(polygon: Polygon): BoundedPolygon {
        // Only the first ring is read, and any further rings of the polygon are ignored.
        val linearRing = polygon.rings[0]
        val points = ArrayList<GeoPoint>()
        val edges = ArrayList<Edge>()
        var bounds: BoundedPolygon.BoundingBox? = null
        // A single pass both widens the bounding box and links each vertex to the previous one.
        for ((index, position) in linearRing.positions.withIndex()) {
            val latitude = position.latitude
            val longitude = position.longitude
            val point = GeoPoint(latitude, longitude)
            if (index == 0) {
                // The first vertex sets all four bounds; for example, (40, -100) gives minLat =
                // maxLat = 40 and minLon = maxLon = -100.
                bounds = BoundedPolygon.BoundingBox(null)
                bounds.maxLat = latitude
                bounds.minLat = latitude
                bounds.maxLon = longitude
                bounds.minLon = longitude
            } else {
                // else-if is enough here, because a value above the current max cannot also be
                // below the current min.
                if (latitude > bounds!!.maxLat) {
                    bounds.maxLat = latitude
                } else if (latitude < bounds.minLat) {
                    bounds.minLat = latitude
                }
                if (longitude > bounds.maxLon) {
                    bounds.maxLon = longitude
                } else if (longitude < bounds.minLon) {
                    bounds.minLon = longitude
                }
            }
            points.add(point)
            // For n positions this loop adds n-1 edges, each from the previous vertex to the
            // current one.
            if (points.size > 1) {
                edges.add(Edge(
                    points[points.size - 2],
                    points[points.size - 1]))
            }
        }
        // An empty ring would leave bounds null, and this check throws before that null reaches
        // the BoundedPolygon constructor.
        if (points.size < 3) {
            throw RuntimeException("Polygon must have at least 3 points")
        }
        // Closes the ring back to the first vertex; for a ring A,B,C,A this adds an edge from A to
        // A with zero length.
        edges.add(
            Edge(
                points[points.size - 1],
                points[0]
            )
        )
        return BoundedPolygon(edges, bounds, null)
    }
}
