/*
 * Sends a new vehicle through VehicleApi.addLicensePlate and builds a Vehicle from the response;
 * Volley failures are rethrown as SaveNewVehicleException carrying a recoverable error.
 */
package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

class SaveNewVehicleUseCase constructor(private val vehicleService: VehicleApi) {

    suspend fun saveVehicle(vehicle: Vehicle): Vehicle {
        return try {
            Vehicle(vehicleService.addLicensePlate(vehicle))
        }
        catch (e: VolleyErrorException) {
            throw SaveNewVehicleException(e.volleyError.toRecoverable(true))
        }
    }

}
