package app.geofence.update

import android.content.Context
import android.location.LocationManager
import com.miroza.ptandroid.MiroZaApp

/** Tells whether the GPS location provider is switched on. */
class FuelStationLocalSource {

    fun isGpsEnabled(): Boolean {
        val locationManager = MiroZaApp.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
