/*
 * DistanceCalculator backed by Android's Location.distanceBetween, giving the distance in meters
 * between two coordinates.
 */
package app.location.geo.impl

import android.location.Location
import app.location.geo2.DistanceCalculator
import com.miroza.data.model.location.LocationCoordinates

class AndroidDistanceCalculator()
   :  DistanceCalculator
{
   //---------------------------------------------------------------------------
   override fun distanceBetween(first: LocationCoordinates, second: LocationCoordinates) : Float
   {
      // Location.distanceBetween writes meters to index 0 and initial and final bearings to 1 and
      // 2, so three slots hold every result.
      val output = FloatArray(3)

      Location.distanceBetween(
         first.latitude, first.longitude,
         second.latitude, second.longitude,
         output
      )

      return output[0]
   }

   //---------------------------------------------------------------------------
}
