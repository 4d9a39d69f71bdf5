/*
 * Builds UserVehicle items for the list from BaseVehicleListMapper; each label is make and model,
 * or a fixed towing string for tow-enabled vehicles, followed by the plates in brackets.
 */
package app.vehicle.user

import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle
import app.network.api.VehicleApi
import app.util.AppExtensions.findVehicle
import resources.StringResolver

class TowVehicleLabelMapper constructor(
        vehicleService: VehicleApi,
        vehiclesCache: VehiclesCache,
        private val resources: StringResolver
) : BaseVehicleListMapper<UserVehicle>(vehicleService, vehiclesCache) {

    override fun buildLabel(vehicle: Vehicle, allUserVehicles: List<Vehicle>): UserVehicle {
        val towingVehicle: Vehicle? = if (vehicle.towEnabled) findVehicle(vehicle.towingVehicleId, allUserVehicles) else null
        val towingVehiclePlate: String = if (vehicle.towEnabled && towingVehicle != null) towingVehicle.plate else ""
        val makeAndModel = if (vehicle.towEnabled) resources.getString(R.string.towCar_towingCar) else vehicle.makeAndModel
        // The leading space separates the name from the bracket; an unfound towing vehicle leaves
        // its plate empty, giving " [ & B]".
        val plateText = "${if (vehicle.towEnabled) " [$towingVehiclePlate & " else " ["}${vehicle.plate}]"
        val label = "$makeAndModel$plateText"
        return UserVehicle(vehicle.vehicleId, label)
    }
}
