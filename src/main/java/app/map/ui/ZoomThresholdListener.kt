/*
 * When the camera settles, switches the icon of every visible marker once zoom crosses 7.
 * host.isMapReady records which side was last applied, so icons change only on a crossing.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap

class ZoomThresholdListener(private val host: MapController, private val map: GoogleMap) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val zoom = map.cameraPosition.zoom
        // Example: idle at 8 after 6 applies the express/toll pair; a second idle at 8 does
        // nothing.
        if (zoom > 7f && !host.isMapReady) {
            host.visibleMarkers.forEach { (supported, marker) ->
                marker.setIcon(if (supported) host.expressTollIcon else host.tollIcon)
            }
            host.isMapReady = true
        } else if (zoom <= 7f && host.isMapReady) {
            host.visibleMarkers.forEach { (supported, marker) ->
                marker.setIcon(if (supported) host.tollIconSupported else host.tollIconUnsupported)
            }
            host.isMapReady = false
        }
    }
}
