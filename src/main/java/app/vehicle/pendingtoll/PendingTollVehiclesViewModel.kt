/*
 * Loads the vehicles for a pending toll through the shared loading view model. It turns each one
 * into this package's parcelable VehicleForPendingToll.
 */
package app.vehicle.pendingtoll

import androidx.lifecycle.SavedStateHandle
import app.vehicle.zalrelor.VehiclesLoadingViewModel
import app.vehicle.user.PendingTollLabelMapper as GetVehiclesForPendingToll
import app.vehicle.user.VehicleForPendingToll as PendingTollVehicle

class PendingTollVehiclesViewModel(
    getVehiclesForPendingTollEvent: GetVehiclesForPendingToll,
    handle: SavedStateHandle
) :
    VehiclesLoadingViewModel<PendingTollVehicle, app.vehicle.pendingtoll.VehicleForPendingToll>(
        getVehiclesForPendingTollEvent,
        handle
    ) {

    override fun mapVehicles(vehicles: List<PendingTollVehicle>): List<app.vehicle.pendingtoll.VehicleForPendingToll> {
        return vehicles.map {
            // The full name is needed because the imported alias names another class with the same
            // simple name; item order and count are kept.
            app.vehicle.pendingtoll.VehicleForPendingToll(
                it.vehicleId, it.makeAndModel, it.plateWithState
            )
        }
    }
}
