/*
 * Finishes Google Map setup once the map is ready and routes its events back into MapController.
 * The map is stored on the host first, then UI settings, padding, starting camera, info window
 * adapter and five event forwarders are applied. Each map call turns a RemoteException into an
 * unchecked RuntimeRemoteException. Last, the zoom flag is seeded and the host's own ready
 * listener runs on a fully configured map.
 */
package app.map.ui

import android.os.RemoteException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.RuntimeRemoteException

class MapReadyCallback(private val host: MapController) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
    host.googleMap = googleMap
    val settings: UiSettings = googleMap.uiSettings
    try {
        settings.isMyLocationButtonEnabled = false
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
        try {
            // Arguments are left, top, right, bottom in pixels: 180 at the top, 20 on the right.
            googleMap.setPadding(0, 180, 20, 0)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    host.moveCamera(MapController.US_CENTER, 3f)
    val adapter = host.mapInfoWindowAdapter
    try {
        if (adapter != null) {
            googleMap.setInfoWindowAdapter(adapter)
        } else {
            googleMap.setInfoWindowAdapter(null)
        }
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
        try {
            googleMap.setOnMapClickListener(MapClickForwarder(host))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.setOnInfoWindowClickListener(MarkerDragForwarder(host))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.setOnPolylineClickListener(OverlayForwarder(host))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.setOnMarkerClickListener(MarkerClickForwarder(host))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.setOnCameraIdleListener(ZoomThresholdListener(host, googleMap))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    // Seeds the value ZoomThresholdListener compares against; at the starting zoom of 3 it is
    // false.
    host.isMapReady = googleMap.cameraPosition.zoom > 7f
    host.onMapReadyListener?.onMapReady(googleMap)
    }
}
