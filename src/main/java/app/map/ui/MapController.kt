package app.map.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.RemoteException
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.miroza.ptandroid.models.TollMarkerDetails
import com.miroza.ptandroid.models.TollPriceObject
import java.util.Objects

/**
 * Holds the map plus the route polylines, toll markers and trip start/end markers added to it, so
 * they can be cleared later. Most calls do nothing while googleMap is null. getVisibleBounds
 * throws instead.
 */
class MapController(
    private val context: Context,
    private val fragmentManager: FragmentManager
) {
    var googleMap: j.i.a.d.k.b? = null
    var selectedMarker: j.i.a.d.k.b.d? = null
    var uiSettings: j.i.a.d.k.e? = null
    var cameraChangeListener: j.i.a.d.k.b.e? = null
    var markerClickListener: j.i.a.d.k.b.c? = null
    var mapClickListener: j.i.a.d.k.b.f? = null
    var startMarker: j.i.a.d.k.h.d? = null
    var endMarker: j.i.a.d.k.h.d? = null
    var isMapReady: Boolean = false

    /**
     * Each entry pairs a flag with a marker. updateMarkersVisibility keeps markers whose flag is
     * true shown whatever its argument.
     */
    val visibleMarkers = mutableListOf<Pair<Boolean, j.i.a.d.k.h.d>>()
    val tollMarkers = mutableListOf<j.i.a.d.k.h.d>()
    val polylines = mutableListOf<j.i.a.d.k.h.g>()

    private val routeColor = Color.parseColor("#FFFA773F")
    private val inactiveRouteColor = Color.parseColor("#FFBDBDBD")

    var mapInfoWindowAdapter = MapInfoWindowAdapter(context)

    /**
     * Must stay above the icon fields. Init blocks and property initializers run in source order,
     * so this call runs before every loadBitmapDescriptor call below.
     */
    init {
        j.i.a.d.k.d.a(context.applicationContext)
    }

    // Icons
    private val tollIconSupported = loadBitmapDescriptor(context, 2131231061)
    private val tollIconUnsupported = loadBitmapDescriptor(context, 2131231062)
    private val startPointIcon = loadBitmapDescriptor(context, 2131231069)
    private val endPointIcon = loadBitmapDescriptor(context, 2131231072)
    private val expressTollIcon = loadBitmapDescriptor(context, 2131231068)
    private val tollIcon = loadBitmapDescriptor(context, 2131231070)
    private val gasStationIcon = j.i.a.a.j.c0.i.c0.Q(2131231082)
    private val parkingIcon = j.i.a.a.j.c0.i.c0.Q(2131231083)

    /**
     * Active routes (zoomToBounds true) get routeColor, r = 5f and a camera fit. Others are drawn
     * grey. Returns null when no map is set.
     */
    fun drawRoute(path: List<LatLng>, zoomToBounds: Boolean): String? {
        val options = j.i.a.d.k.h.h().apply {
            path.forEach { o.add(it) }
            p = 15f
            q = if (zoomToBounds) routeColor else inactiveRouteColor
            u = true
            t = true
            if (zoomToBounds) r = 5f
        }
        var polyline: j.i.a.d.k.h.g? = null
        googleMap?.let { map ->
            // Remote map failures are rethrown as runtime exceptions
            polyline = try {
                j.i.a.d.k.h.g(map.a.B0(options))
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
        }
        // The camera is fitted to the points read back from the new polyline, not to the path
        // argument.
        polyline?.let { polyline1 ->
            polylines.add(polyline1)
            if (zoomToBounds) {
                val points: List<LatLng> = try {
                    polyline1.a.Y()
                } catch (e: RemoteException) {
                    throw j.i.a.d.k.h.i(e)
                }
                fitRouteBounds(points)
            }
        }
        return polyline?.a()
    }

    /**
     * Adds a toll marker whose icon depends on isExpress. It is kept in tollMarkers so
     * clearTollMarkers can remove it.
     */
    fun addTollMarker(
        obj: TollPriceObject,
        routeId: String,
        location: LatLng,
        isExpress: Boolean
    ) {
        val markerDetails = googleMap?.a(
            j.i.a.d.k.h.e().apply {
                p = routeId
                l(location)
                r = if (isExpress) expressTollIcon else tollIcon
                s = 0.5f
                t = 0.85f
                y = 0.5f
                z = 0.25f
            }
        )
        // Price keys and values are both converted to Double before being attached to the marker.
        val prices = obj.priceMap.mapKeys { (k, _) -> k.toDouble() }.mapValues { (_, v) -> v.toDouble() }
        markerDetails?.let { marker ->
            marker.f(
                TollMarkerDetails(
                    isSupported = isExpress,
                    isExpressType = obj.isExpress,
                    prices = prices
                )
            )
            tollMarkers.add(marker)
        }
    }

    fun zoomTo(zoomLevel: Float) {
        googleMap?.let { map ->
            val cameraUpdate = try {
                j.i.a.a.j.c0.i.c0.A2().z0(zoomLevel)
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
            // Throws NullPointerException with "null reference" if no camera update was produced,
            // before the map is touched.
            Objects.requireNonNull(cameraUpdate, "null reference")
            try {
                map.a.q0(cameraUpdate)
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
        }
    }

    // Load a vector asset, using its shape and colors for the bitmap. The bitmap
    // will be created with dimensions matching the vector asset's intrinsic dimensions
    private fun loadBitmapDescriptor(context: Context, @DrawableRes vectorResId: Int): j.i.a.d.k.h.a {
        // The !! throws if the resource cannot be loaded as a drawable.
        val vectorDrawable = q.k.b.a.c.b(context, vectorResId)!!
        // A drawable with empty bounds draws nothing, so the bounds are set to the intrinsic size
        // first. createBitmap throws if either size is zero or less.
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return try {
            val factory = j.i.a.a.j.c0.i.c0.g_2
            j.i.a.a.j.c0.i.c0.o(factory, "IBitmapDescriptorFactory is not initialized")
            j.i.a.d.k.h.a(factory.W0(bitmap))
        } catch (e: RemoteException) {
            throw j.i.a.d.k.h.i(e)
        }
    }

    /**
     * Markers are removed from the map before the list is emptied. Clearing first would leave them
     * drawn with no reference to remove them.
     */
    fun clearTollMarkers() {
        tollMarkers.forEach(j.i.a.d.k.h.d::d)
        tollMarkers.clear()
    }

    /**
     * Each flag chooses one marker to remove and forget. A false flag leaves that marker as it is.
     */
    fun clearStartEndMarkers(startMarker: Boolean, endMarker: Boolean) {
        if (startMarker) {
            this.startMarker?.d()
            this.startMarker = null
        }
        if (endMarker) {
            this.endMarker?.d()
            this.endMarker = null
        }
    }

    /**
     * Uses !!, so this throws when no map is set, unlike the methods that skip.
     */
    fun getVisibleBounds(): LatLngBounds {
        val map = googleMap!!
        val projection = try {
            map.a.e0()
        } catch (e: RemoteException) {
            throw j.i.a.d.k.h.i(e)
        }
        val visibleRegion = try {
            projection.I0()
        } catch (e: RemoteException) {
            throw j.i.a.d.k.h.i(e)
        }
        return visibleRegion.s
    }

    fun moveCamera(coordinates: LatLng, zoomLevel: Float) {
        googleMap?.d(j.i.a.a.j.c0.i.c0.l0(coordinates, zoomLevel))
    }

    /**
     * Applies one visibility to every entry and ignores each pair's flag.
     */
    fun setVisibleMarkers(visible: Boolean) {
        visibleMarkers.forEach { (_, v) ->
            try {
                v.a.setVisible(visible)
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
        }
    }

    /**
     * A marker is shown when its own flag or the argument is true. For example, flag false with
     * flat false hides it.
     */
    fun updateMarkersVisibility(flat: Boolean) {
        visibleMarkers.forEach { (showFlat, marker) ->
            try {
                marker.a.setVisible(showFlat || flat)
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
        }
    }

    /**
     * The previous end marker is removed first so only one stays. With no map, endMarker becomes
     * null.
     */
    fun showTripEndMarker(position: LatLng) {
        endMarker?.d()
        endMarker = googleMap?.a(
            j.i.a.d.k.h.e().apply {
                l(position)
                r = endPointIcon
                p = context.getString(2131887026)
            }
        )
        endMarker?.f(
            StartEndPointDetails(context.getString(2131887026), isStartPoint = false)
        )
    }

    fun showTripStartMarker(position: LatLng) {
        startMarker?.d()
        startMarker = googleMap?.a(
            j.i.a.d.k.h.e().apply {
                l(position)
                r = startPointIcon
                p = context.getString(2131887048)
            }
        )
        startMarker?.f(
            StartEndPointDetails(context.getString(2131887048), isStartPoint = true)
        )
    }

    /**
     * Only the first and last points define the bounds, so intermediate points outside that box
     * are not considered. Fewer than two points leaves the camera unchanged.
     */
    fun fitRouteBounds(routePoints: List<LatLng>) {
        if (routePoints.size > 1) {
            val builder = LatLngBounds.a()
            builder.a(routePoints.first())
            builder.a(routePoints.last())
            j.i.a.a.j.c0.i.c0.q(!builder.c.isNaN(), "no included points")
            val bounds = LatLngBounds(LatLng(builder.a, builder.c), LatLng(builder.b, builder.d))
            // Padding is in pixels, read from a dimension resource.
            val padding = context.resources.getDimensionPixelSize(2131165516)
            val cameraUpdate = try {
                j.i.a.a.j.c0.i.c0.A2().s(bounds, padding)
            } catch (e: RemoteException) {
                throw j.i.a.d.k.h.i(e)
            }
            Objects.requireNonNull(cameraUpdate, "null reference")
            googleMap?.let { map ->
                try {
                    map.a.q0(cameraUpdate)
                } catch (e: RemoteException) {
                    throw j.i.a.d.k.h.i(e)
                }
            }
        }
    }

    companion object {
        /**
         * Latitude then longitude, in degrees.
         */
        val US_CENTER = LatLng(39.8097343, -98.5556199)
    }
}
