/*
 * Loads the user's vehicles through the shared loading view model. It reduces each one to a
 * UserVehicle holding its id and label, keeping list order.
 */
package app.vehicle.zalrelor

import androidx.lifecycle.SavedStateHandle
import app.sync.vehicle.UserVehicle
import app.vehicle.user.TowVehicleLabelMapper as GetVehiclesForTollTags
import app.vehicle.user.UserVehicle as HaveTollTags

class ZalreLorVehiclesViewModel(
    getVehiclesForTollTags: GetVehiclesForTollTags,
    handle: SavedStateHandle
) :
    VehiclesLoadingViewModel<HaveTollTags, UserVehicle>(getVehiclesForTollTags, handle) {

    override fun mapVehicles(vehicles: List<HaveTollTags>): List<UserVehicle> {
        return vehicles.map { UserVehicle(it.vehicleId, it.label) }
    }

}
