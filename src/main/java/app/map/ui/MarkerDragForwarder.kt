/*
 * Relays taps on a marker's info window to the host's markerDragListener; a null listener ignores
 * them.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerDragForwarder(private val host: MapController) : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker) {
        host.markerDragListener?.onInfoWindowClick(marker)
    }
}
