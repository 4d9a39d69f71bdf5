/*
 * Tracks the device location for the UI as a LocationState in LiveData, starting at Idle.
 * startLocationUpdates registers a callback with the fused location client for high-accuracy
 * fixes, and each result posts Success or NoLocation. stopLocationUpdates removes that same
 * callback. mutableLocation stays public so LocationSuccessListener can post one-off fixes into
 * the same stream.
 */
package app.location.permission

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

@SuppressLint("StaticFieldLeak")
class LocationViewModel(
    private val appContext: Context
) : ViewModel() {
    /**
     * Created on the first start or stop call, from the context given to the constructor.
     */
    private val locationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(appContext)
    }

    val mutableLocation = MutableLiveData<LocationState>(LocationState.Idle)
    val location: LiveData<LocationState> = mutableLocation

    /**
     * A single callback instance is kept so removeLocationUpdates can match the one that was
     * registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val state = result.lastLocation?.let {
                LocationState.Success(it)
            } ?: LocationState.NoLocation
            mutableLocation.postValue(state)
        }
    }

    /** Fixes arrive in location while updates run; the caller holds the location permission. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val request = com.google.android.gms.location.LocationRequest.create()
            .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10000L)
        locationClient.requestLocationUpdates(request, locationCallback, android.os.Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback)
    }

    sealed class LocationState {
        data class Success(val location: Location) : LocationState()
        object NoLocation : LocationState()
        object Idle : LocationState()
    }
}
