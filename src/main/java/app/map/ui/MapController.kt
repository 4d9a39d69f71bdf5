/*
 * Wraps a GoogleMap for the trip planner. It draws route polylines, places start, end, toll and
 * map item markers, and moves the camera, keeping lists of what it drew so it can later recolour,
 * hide or remove it. The map arrives asynchronously: initMap inserts a SupportMapFragment whose
 * ready callback receives this controller, and until googleMap is set most calls do nothing. Many
 * members near the end are aliases that forward to earlier ones. Each RemoteException from a map
 * call is rethrown as RuntimeRemoteException, so callers only ever see unchecked exceptions.
 */
package app.map.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.RemoteException
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import app.dashboard.mapitems.MapItems
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.TollMarkerDetails
import com.miroza.ptandroid.models.TollPriceObject
import java.util.Objects

class MapController(
    private val context: Context,
    private val fragmentManager: FragmentManager
) {
    /**
     * Null until the map is ready. Until then most methods do nothing or return null, while
     * getVisibleBounds throws instead.
     */
    var googleMap: GoogleMap? = null
    var mapClickListener: GoogleMap.OnMapClickListener? = null
    var uiSettings: UiSettings? = null
    var markerClickListener: GoogleMap.OnMarkerClickListener? = null
    var markerDragListener: GoogleMap.OnInfoWindowClickListener? = null
    var mapOverlayListener: GoogleMap.OnPolylineClickListener? = null
    var onMapReadyListener: OnMapReadyCallback? = null
    var startMarker: Marker? = null
    var endMarker: Marker? = null
    var isMapReady: Boolean = false

    /**
     * Each pair holds a flag and a marker. showMapItems fills it with toll markers and their
     * supported flag, and updateMarkersVisibility uses that flag to decide which markers stay
     * shown.
     */
    val visibleMarkers = mutableListOf<Pair<Boolean, Marker>>()
    /**
     * Markers placed by addTollMarker, kept apart from itemMarkers so that clearTollMarkers
     * removes only these.
     */
    val tollMarkers = mutableListOf<Marker>()
    /**
     * Every polyline drawRoute adds, active or grey, is kept here; highlightRoute finds routes in
     * this list by id or by points.
     */
    val polylines = mutableListOf<Polyline>()

    private val routeColor = Color.parseColor("#FFFA773F")
    private val inactiveRouteColor = Color.parseColor("#FFBDBDBD")

    var mapInfoWindowAdapter = MarkerInfoAdapter(context)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs before
     * the icon properties below and the maps library is set up before BitmapDescriptorFactory is
     * first called.
     */
    init {
        MapsInitializer.initialize(context.applicationContext)
    }

    // Icons
    val tollIconSupported = loadBitmapDescriptor(context, R.drawable.map_toll_supported)
    val tollIconUnsupported = loadBitmapDescriptor(context, R.drawable.map_toll_unsupported)
    private val startPointIcon = loadBitmapDescriptor(context, R.drawable.start_point_marker)
    private val endPointIcon = loadBitmapDescriptor(context, R.drawable.end_point_marker)
    val expressTollIcon = loadBitmapDescriptor(context, R.drawable.map_toll_express)
    val tollIcon = loadBitmapDescriptor(context, R.drawable.map_toll)
    /**
     * These two icons are taken straight from the resource with fromResource instead of being
     * drawn through loadBitmapDescriptor.
     */
    private val gasStationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_gas_station)
    private val parkingIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_parking)

    /**
     * Active routes (zoomToBounds true) get routeColor, zIndex 5f and a camera fit. Others are drawn
     * grey. Returns null when no map is set.
     */
    fun drawRoute(path: List<LatLng>, zoomToBounds: Boolean): String? {
        val options = PolylineOptions().apply {
            path.forEach { add(it) }
            width(15f)
            color(if (zoomToBounds) routeColor else inactiveRouteColor)
            clickable(true)
            geodesic(true)
            if (zoomToBounds) zIndex(5f)
        }
        // Stays null when no map is set. That skips the tracking and camera step and makes the
        // method return null.
        var polyline: Polyline? = null
        googleMap?.let { map ->
            // Remote map failures are rethrown as runtime exceptions
            polyline = try {
                map.addPolyline(options)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
        }
        polyline?.let { polyline1 ->
            polylines.add(polyline1)
            // Only the active route moves the camera, fitted to the points the map stored for the
            // polyline.
            if (zoomToBounds) {
                val points: List<LatLng> = try {
                    polyline1.points
                } catch (e: RemoteException) {
                    throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
                }
                fitRouteBounds(points)
            }
        }
        // highlightRoute(routeId) later matches against this polyline id.
        return polyline?.id
    }

    fun addTollMarker(
        obj: TollPriceObject,
        routeId: String,
        location: LatLng,
        isExpress: Boolean
    ) {
        // The route id, or the toll name when called from addTollMarkers, becomes the marker
        // title. The anchor places the point 85% down the icon on the location, and the info
        // window opens near the icon's top.
        val markerDetails = googleMap?.addMarker(
            MarkerOptions().apply {
                title(routeId)
                position(location)
                icon(if (isExpress) expressTollIcon else tollIcon)
                anchor(0.5f, 0.85f)
                infoWindowAnchor(0.5f, 0.25f)
            }
        )
        val prices = obj.priceMap.orEmpty().mapKeys { (k, _) -> k.toDouble() }.mapValues { (_, v) -> v.toDouble() }
        // Without a map addMarker yields nothing, so no details are set and nothing is tracked.
        markerDetails?.let { marker ->
            marker.setTag(
                TollMarkerDetails(
                    isSupported = obj.tollStatus,
                    isExpressType = obj.isExpress,
                    prices = prices
                )
            )
            tollMarkers.add(marker)
        }
    }

    fun zoomTo(zoomLevel: Float) {
        // Animates rather than jumps, unlike moveCamera; without a map the call does nothing.
        googleMap?.let { map ->
            val cameraUpdate = try {
                CameraUpdateFactory.zoomTo(zoomLevel)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
            Objects.requireNonNull(cameraUpdate, "null reference")
            try {
                map.animateCamera(cameraUpdate)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
        }
    }

    // Load a vector asset, using its shape and colors for the bitmap. The bitmap
    // will be created with dimensions matching the vector asset's intrinsic dimensions
    private fun loadBitmapDescriptor(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor {
        // The !! throws if the resource cannot be loaded as a drawable.
        val vectorDrawable = androidx.core.content.ContextCompat.getDrawable(context, vectorResId)!!
        // A drawable paints into its bounds, which start empty, so without this line the bitmap
        // would stay blank.
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        // Bitmap.createBitmap needs positive sizes, so a drawable with no intrinsic width or
        // height throws here.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return try {
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } catch (e: RemoteException) {
            throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
        }
    }

    fun clearTollMarkers() {
        // Each marker is removed from the map before the references are dropped; clearing first
        // would leave the markers on the map with nothing left to remove them.
        tollMarkers.forEach(Marker::remove)
        tollMarkers.clear()
    }

    /**
     * Each flag selects one marker to remove and forget; a false flag leaves that marker as it is.
     */
    fun clearStartEndMarkers(startMarker: Boolean, endMarker: Boolean) {
        if (startMarker) {
            this.startMarker?.remove()
            this.startMarker = null
        }
        if (endMarker) {
            this.endMarker?.remove()
            this.endMarker = null
        }
    }

    fun getVisibleBounds(): LatLngBounds {
        // Requires a ready map: the !! throws NullPointerException while googleMap is null.
        val map = googleMap!!
        val projection = try {
            map.projection
        } catch (e: RemoteException) {
            throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
        }
        val visibleRegion = try {
            projection.visibleRegion
        } catch (e: RemoteException) {
            throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
        }
        // latLngBounds is the smallest box holding the visible region, so a tilted or rotated view
        // yields a larger box than what is on screen.
        return visibleRegion.latLngBounds
    }

    fun moveCamera(coordinates: LatLng, zoomLevel: Float) {
        // Jumps to the point at the given zoom with no animation.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, zoomLevel))
    }

    /**
     * Touches only the markers in visibleMarkers, which are the toll item markers; gas station and
     * parking markers keep their visibility.
     */
    fun setVisibleMarkers(visible: Boolean) {
        visibleMarkers.forEach { (_, v) ->
            try {
                v.setVisible(visible)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
        }
    }

    fun updateMarkersVisibility(flat: Boolean) {
        visibleMarkers.forEach { (showFlat, marker) ->
            try {
                // A marker shows when its own flag or the argument is true. With flat false, only
                // markers flagged true (the supported tolls) stay visible; with flat true, every
                // marker is shown.
                marker.setVisible(showFlat || flat)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
        }
    }

    /**
     * Only one end marker exists at a time, so the old one is removed first. Without a map,
     * endMarker becomes null.
     */
    fun showTripEndMarker(position: LatLng) {
        endMarker?.remove()
        endMarker = googleMap?.addMarker(
            MarkerOptions().apply {
                position(position)
                icon(endPointIcon)
                title(context.getString(R.string.trip_end_point))
            }
        )
        // The tag marks this as the end point. TollMarkerClickListener's type check passes over it
        // because it is not TollMarkerDetails.
        endMarker?.setTag(
            StartEndPointDetails(context.getString(R.string.trip_end_point), isStartPoint = false)
        )
    }

    /**
     * Works like showTripEndMarker but for the start, with its own icon and a tag flagged as the
     * start point.
     */
    fun showTripStartMarker(position: LatLng) {
        startMarker?.remove()
        startMarker = googleMap?.addMarker(
            MarkerOptions().apply {
                position(position)
                icon(startPointIcon)
                title(context.getString(R.string.trip_start_point))
            }
        )
        startMarker?.setTag(
            StartEndPointDetails(context.getString(R.string.trip_start_point), isStartPoint = true)
        )
    }

    /**
     * Every point of the route defines the bounds. Fewer than two points leaves the camera
     * unchanged.
     */
    fun fitRouteBounds(routePoints: List<LatLng>) {
        if (routePoints.size > 1) {
            // For two points A and B the builder returns the smallest box holding both; each
            // further point can only widen it.
            val builder = LatLngBounds.builder()
            routePoints.forEach { builder.include(it) }
            val bounds = builder.build()
            // Padding in pixels, read from a dimension resource, kept between the route and the
            // map edges.
            val padding = context.resources.getDimensionPixelSize(R.dimen.map_padding_to_fit_route)
            val cameraUpdate = try {
                CameraUpdateFactory.newLatLngBounds(bounds, padding)
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
            Objects.requireNonNull(cameraUpdate, "null reference")
            // The bounds are built even without a map, but only a set map animates to them.
            googleMap?.let { map ->
                try {
                    map.animateCamera(cameraUpdate)
                } catch (e: RemoteException) {
                    throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
                }
            }
        }
    }

    // The names the trip planner screen sets its listeners under.
    var mapReadyCallback by ::onMapReadyListener
    /**
     * Each alias delegates to the named property, so reading or writing either name uses the same
     * listener.
     */
    var markerClickCallback by ::markerClickListener
    var polylineClickListener by ::mapOverlayListener
    var mapClickCallback by ::mapClickListener
    var mapCallback by ::markerDragListener
    /**
     * Read-only view of startMarker.
     */
    val originMarker: Marker? get() = startMarker

    /** Markers of the shown map items (tolls, gas stations or parkings), kept to clear them. */
    val itemMarkers = mutableListOf<Marker>()

    /** Puts a map into the screen's map container; MapReadyCallback wires it up once it is ready. */
    fun initMap() {
        val mapFragment = SupportMapFragment.newInstance()
        // replace swaps out any map fragment already in map_container, so calling this again puts
        // in a fresh map.
        fragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
        // getMapAsync calls back only once the map is ready, so nothing drawn before that reaches
        // the map.
        mapFragment.getMapAsync(MapReadyCallback(this))
    }

    /** Address predictions are biased to the part of the map in view; null before the map is ready. */
    fun autocompleteBounds(): LatLngBounds? = googleMap?.let { getVisibleBounds() }

    /**
     * Alias of clearStartEndMarkers.
     */
    fun clearStartEnd(startMarker: Boolean, endMarker: Boolean) = clearStartEndMarkers(startMarker, endMarker)

    /**
     * Recentres on the point with no animation and without changing zoom, unlike zoomTo.
     */
    fun moveCameraKeepingZoom(coordinates: LatLng) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(coordinates))
    }

    /**
     * Alias; the camera keeps its zoom.
     */
    fun centerCamera(coordinates: LatLng) = moveCameraKeepingZoom(coordinates)

    fun setZoom(zoomLevel: Float) = zoomTo(zoomLevel)

    /**
     * Alias that affects only the toll markers in visibleMarkers.
     */
    fun setMapItemsVisible(visible: Boolean) = setVisibleMarkers(visible)

    /** Puts the trip's start and end markers back. */
    fun restoreState(startAndEnd: Pair<LatLng?, LatLng?>) {
        // A null side is skipped, and that side's existing marker stays in place.
        startAndEnd.first?.let { showTripStartMarker(it) }
        startAndEnd.second?.let { showTripEndMarker(it) }
    }

    /** Toll markers for the tolls priced along the routes. */
    fun addTollMarkers(tollPriceObjects: List<TollPriceObject>) {
        tollPriceObjects.forEach {
            // The toll's name is passed as routeId, so it becomes the marker title.
            addTollMarker(it, it.name, LatLng(it.latitude, it.longitude), it.isExpress)
        }
    }

    /** Draws the route with this polyline id in the route colour on top, the others grey. */
    fun highlightRoute(routeId: String) {
        polylines.forEach { polyline ->
            val selected = polyline.id == routeId
            // The chosen route gets zIndex 5f, the same as an active route from drawRoute, so it
            // draws over the grey ones at 0f.
            polyline.color = if (selected) routeColor else inactiveRouteColor
            polyline.zIndex = if (selected) 5f else 0f
        }
    }

    /** Highlights the route drawn with these points and fits the camera to it. */
    fun highlightRoute(points: List<LatLng>) {
        // Matching uses list equality of the stored points, so the points must equal those drawn,
        // in the same order. With no match the colours stay as they were, but the camera still
        // fits the points.
        polylines.firstOrNull { it.points == points }?.let { highlightRoute(it.id) }
        fitRouteBounds(points)
    }

    /**
     * Replaces the item markers with the loaded items. Toll markers keep their supported flag in
     * visibleMarkers and their details in the tag; gas station and parking markers carry the
     * item id as tag, which a marker click selects.
     */
    fun showMapItems(items: MapItems) {
        // Old item markers are cleared even when no map is set, so a null map leaves nothing
        // shown.
        itemMarkers.forEach(Marker::remove)
        itemMarkers.clear()
        // visibleMarkers is emptied too, since it only ever holds item markers.
        visibleMarkers.clear()
        val map = googleMap ?: return
        // A null from addMarker skips only that item.
        when (items) {
            is MapItems.Tolls -> items.tolls.forEach { toll ->
                val marker = map.addMarker(MarkerOptions()
                    .position(LatLng(toll.latitude, toll.longitude))
                    .title(toll.name)
                    .icon(if (toll.isSupported) tollIconSupported else tollIconUnsupported)) ?: return@forEach
                // Prices map axles to amount, with a missing amount counted as 0.0; if an axles
                // value repeats, the last amount wins.
                val prices = toll.prices.orEmpty().associate { it.axles to (it.amount ?: 0.0) }
                marker.tag = TollMarkerDetails(isSupported = toll.isSupported, isExpressType = toll.isExpressType, prices = prices)
                visibleMarkers.add(toll.isSupported to marker)
                itemMarkers.add(marker)
            }
            is MapItems.GasStations -> items.gasStations.forEach { station ->
                map.addMarker(MarkerOptions().position(LatLng(station.latitude, station.longitude)).title(station.name).icon(gasStationIcon))
                    ?.let { it.tag = station.id; itemMarkers.add(it) }
            }
            is MapItems.Parkings -> items.parkings.forEach { parking ->
                map.addMarker(MarkerOptions().position(LatLng(parking.latitude, parking.longitude)).title(parking.name).icon(parkingIcon))
                    ?.let { it.tag = parking.id; itemMarkers.add(it) }
            }
        }
    }

    companion object {
        val US_CENTER = LatLng(39.8097343, -98.5556199)
    }
}
