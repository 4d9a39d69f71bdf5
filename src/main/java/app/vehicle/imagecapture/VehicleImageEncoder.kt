/*
 * Returns a vehicle's image bytes as Base64 text, line-wrapped per Base64.DEFAULT.
 */
package app.vehicle.imagecapture

import android.util.Base64
import com.miroza.ptandroid.models.Vehicle

class VehicleImageEncoder {

    fun encodeImage(vehicle: Vehicle): String =
        Base64.encodeToString(vehicle.imageAsBytes, Base64.DEFAULT)
}
