/*
 * Uploads a vehicle image by wrapping the image string in a JSON object under the "image" key and
 * passing it with the vehicle id to VehicleApi.
 */
package app.vehicle.user

import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import org.json.JSONObject as ApiResponse
import app.util.AppExtensions.toRecoverable

class SaveVehicleImageUseCase constructor(private val vehicleService: VehicleApi) {

    suspend fun saveVehicleImage(vehicleId: String, image: String) {
            try {
                val params = ApiResponse()
                params.put("image", image)
                vehicleService.uploadVehicleImage(vehicleId, params)
            }
            catch (e: VolleyErrorException) {
                // Volley failures become SaveVehicleImageException.
                throw SaveVehicleImageException(e.volleyError.toRecoverable(true))
            }
    }

}
