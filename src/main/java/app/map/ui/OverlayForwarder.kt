package app.map.ui

import com.google.android.gms.maps.GoogleMap
import j.i.a.d.k.h.g

class OverlayForwarder(private val host: MapController) : GoogleMap.f {
    override fun a(overlay: g) {
        // Reads the host listener on every call; nothing happens while it is null.
        host.mapOverlayListener?.a(overlay)
    }
}
