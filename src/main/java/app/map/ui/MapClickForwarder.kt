/*
 * Relays map taps to the host's current mapClickListener, read at tap time; a null listener drops
 * them.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapClickForwarder(private val host: MapController) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        host.mapClickListener?.onMapClick(latLng)
    }
}
