/*
 * Relays marker taps to the host's markerClickListener, if one is set.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerClickForwarder(private val host: MapController) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        host.markerClickListener?.onMarkerClick(marker)
        // False keeps the map's default: centre on the marker and open its info window.
        return false
    }
}
