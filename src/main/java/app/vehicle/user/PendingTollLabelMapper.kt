/*
 * Builds VehicleForPendingToll items for the list from BaseVehicleListMapper, with a label naming
 * make and model or, for a tow-enabled vehicle, a fixed towing string plus the towing vehicle's
 * plate.
 */
package app.vehicle.user

import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle
import app.network.api.VehicleApi
import app.util.AppExtensions.findVehicle
import resources.StringResolver

class PendingTollLabelMapper constructor(
        vehicleService: VehicleApi,
        vehiclesCache: VehiclesCache,
        private val resources: StringResolver)
    : BaseVehicleListMapper<VehicleForPendingToll>(vehicleService, vehiclesCache) {

    override fun buildLabel(vehicle: Vehicle, allUserVehicles: List<Vehicle>): VehicleForPendingToll {
        val makeAndModel = if (vehicle.towEnabled) resources.getString(R.string.towCar_towingCar) else vehicle.makeAndModel
        val towingVehicle: Vehicle? = if (vehicle.towEnabled) findVehicle(vehicle.towingVehicleId, allUserVehicles) else null
        val towingVehiclePlate: String = if (vehicle.towEnabled && towingVehicle != null) towingVehicle.plate else ""
        return VehicleForPendingToll(
                vehicle.vehicleId,
                "$makeAndModel${if (vehicle.towEnabled) " [$towingVehiclePlate & " else " ["}${vehicle.plate}]",
                "[${vehicle.plate} - ${vehicle.state}]"
        )
    }
}
