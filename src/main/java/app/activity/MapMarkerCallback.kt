/*
 * When the map is ready, places one marker with the app's location icon at the given coordinates
 * and centres the camera on that point.
 */
package app.activity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.miroza.ptandroid.R

internal class MapMarkerCallback(
    private val latitude: Double,
    private val longitude: Double) :
    OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {

        val latLng = LatLng(latitude, longitude)

        val marker = MarkerOptions()
        marker.position(latLng)
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon))

        googleMap.addMarker(marker)
        // moveCamera jumps without animation. The 15f is the zoom level, where higher values show
        // a smaller area in more detail.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }
}
