/*
 * Relays polyline taps to the host's mapOverlayListener; taps are dropped while no listener is
 * set.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline

class OverlayForwarder(private val host: MapController) : GoogleMap.OnPolylineClickListener {
    override fun onPolylineClick(overlay: Polyline) {
        host.mapOverlayListener?.onPolylineClick(overlay)
    }
}
