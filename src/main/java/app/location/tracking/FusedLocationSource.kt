/*
 * Feeds fused-provider fixes to one stored callback. start saves the callback and requests
 * high-accuracy updates on the main looper, each batched result is split into single fixes, and
 * stop removes the request.
 */
package app.location.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class FusedLocationSource(context: Context) : LocationSource {
  private val client = LocationServices.getFusedLocationProviderClient(context)

  private var callback: ((Location) -> Unit)? = null

  /**
   * Keeping one callback object lets removeLocationUpdates in stop match the request registered in
   * start.
   */
  private val locationCallback = object : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
      locationResult.locations.forEach {
        // Fixes that arrive after stop has cleared the callback are dropped.
        callback?.invoke(it)
      }
    }

    override fun onLocationAvailability(locAvailability: LocationAvailability) {
      //no op
    }
  }

  override fun stop() {
    client.removeLocationUpdates(locationCallback)
    callback = null
  }

  @SuppressLint("MissingPermission")
  override fun start(intervalMs: Long, fastestIntervalMs: Long, callback: (Location) -> Unit) {
    this.callback = callback
    client.requestLocationUpdates(LocationRequest.create().apply {
      // Updates also need at least one metre of movement.
      smallestDisplacement = 1f
      interval = intervalMs
      fastestInterval = fastestIntervalMs
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }, locationCallback, Looper.getMainLooper())
  }
}
