/*
 * Configures a Google Map once it is ready by turning off its toolbar. A RemoteException from the
 * settings call is rethrown unchecked as RuntimeRemoteException.
 */
package app.lorronex.scan

import android.os.RemoteException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.RuntimeRemoteException

object MapSetupCallback : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        val uiSettings = map.uiSettings
        // Turns the map toolbar off
        try {
            uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
