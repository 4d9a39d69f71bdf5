/*
 * Decides when a new position warrants reverse geocoding and reports the coordinates only when the
 * resolved region differs from the last one. Each call launches a coroutine, and a mutex
 * serializes them so lastLocation and lastRegion change in one block at a time. A lookup runs on
 * the first call, once CHECK_INTERVAL has passed, or after a move of at least 20 km.
 */
package app.location.geo.impl

import app.analytics.time.EventMarker
import app.analytics.time.TimeSource
import app.infrastructure.geocoding.ReverseGeocoder
import app.infrastructure.geocoding.model.GeocodeInfo
import app.location.geo2.DistanceCalculator
import com.miroza.data.model.location.LocationCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class RegionChangeDetector
(
   private val distanceCalculator: DistanceCalculator,
   private val timeDiffCalculator: EventMarker,
   private val currentTimeProvider: TimeSource,
   private val reverseGeocoder: ReverseGeocoder
)
{
   // SupervisorJob keeps one failed launch from cancelling the scope for later calls.
   @JvmField val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
   // Coordinates and TimeSource time of the last lookup.
   private var lastLocation: Pair<LocationCoordinates, Long>? = null
   private var lastRegion: GeocodeInfo? = null
   private val mutex = Mutex()


   //---------------------------------------------------------------------------
   fun shouldCheckForRegionChangeAndUpdate(
      coordinates: LocationCoordinates,
      callback: (Double, Double) -> Unit
   )
   {
      scope.launch { mutex.withLock {
         val shouldCheckForRegion
         =
            if (lastLocation != null)
            {
               val timeDifference =
                  abs(lastLocation!!.second - currentTimeProvider.getTime())
               when {
                  timeDifference < CHECK_INTERVAL -> {
                     // Threshold is 20 * 1000 meters: five minutes after a lookup, a 15 km move
                     // gives false and nothing happens.
                     distanceCalculator.distanceBetween(lastLocation!!.first, coordinates) >= 20 * 1000
                  }
                  else -> {
                     true
                  }
               }
            }
            else
            {
               true
            }



         when
         {
            shouldCheckForRegion -> {
               val timestamp = currentTimeProvider.getTime()
               // Stored before geocoding, so a null geocode result still restarts the interval.
               lastLocation = Pair(coordinates, timestamp)

               reverseGeocoder.geocode(coordinates.latitude, coordinates.longitude)
                  ?.also { region ->
                     when
                     {
                        // A null result leaves lastRegion unchanged; the callback runs inside the
                        // coroutine while the mutex is held.
                        region != lastRegion -> {
                           lastRegion = region
                           callback(coordinates.latitude, coordinates.longitude)
                        }
                     }
                  }
            }
         }
      } }

   }

   //---------------------------------------------------------------------------
   companion object
   {
      val CHECK_INTERVAL =
         TimeUnit.MINUTES.toMillis(10)
   }

   //---------------------------------------------------------------------------
}
