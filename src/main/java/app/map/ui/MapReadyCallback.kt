package app.map.ui

import android.os.RemoteException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.RuntimeRemoteException
import j.i.a.d.k.l
import j.i.a.d.k.m
import j.i.a.d.k.n
import j.i.a.d.k.o
import j.i.a.d.k.p
import j.i.a.d.k.q

class MapReadyCallback(private val host: MapController) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
    host.googleMap = googleMap
    val settings: UiSettings = googleMap.uiSettings
    try {
        settings.a.L(false)
    } catch (e: RemoteException) {
        // RemoteException is rethrown unchecked as RuntimeRemoteException, as in every call below.
        throw RuntimeRemoteException(e)
    }
        try {
            googleMap.a.d0(0, 180, 20, 0)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    // Starts at US_CENTER with zoom 3.
    host.moveCamera(MapController.US_CENTER, 3f)
    val adapter = host.mapInfoWindowAdapter
    try {
        if (adapter != null) {
            // A null adapter is passed through as null.
            googleMap.a.J0(n(adapter))
        } else {
            googleMap.a.J0(null)
        }
    } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
    }
        try {
            googleMap.a.P(q(MapClickForwarder(host)))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.a.K0(m(MarkerDragForwarder(host)))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.a.V(o(OverlayForwarder(host)))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.a.O0(l(MarkerClickForwarder(host)))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.a.z(p(ZoomThresholdListener(host, googleMap)))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

    // Seeds isMapReady with the same 7 threshold ZoomThresholdListener uses, so its first crossing
    // is detected.
    host.isMapReady = googleMap.cameraPosition.p > 7f
    // Notified last, once every listener is attached.
    host.onMapReadyListener?.onMapReady(googleMap)
    }
}
