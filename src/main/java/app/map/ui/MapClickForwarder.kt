package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapClickForwarder(private val host: MapController) : GoogleMap.d {
    override fun a(latLng: LatLng) {
        // Reads the host listener on every call; nothing happens while it is null.
        host.mapClickListener?.a(latLng)
    }
}
