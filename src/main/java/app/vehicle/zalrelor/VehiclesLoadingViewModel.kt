/*
 * Loads a vehicle list, maps it as each subclass decides, and publishes it on resultLiveData. The
 * mapped list is also kept in the SavedStateHandle. After recreation the saved list is shown at
 * once and no load is made.
 */
package app.vehicle.zalrelor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.vehicle.user.BaseVehicleListMapper
import app.vehicle.user.GetVehiclesException
import kotlinx.coroutines.launch

abstract class VehiclesLoadingViewModel<VD, VP>(val getVehicles: BaseVehicleListMapper<VD>, val handle: SavedStateHandle) :
    ResultViewModel<List<VP>>() {

        init {
            // Reuse the list kept in the saved state, otherwise load it
            val vehiclesList = handle.get<List<VP>?>(LOAD_VEHICLES_LIST_KEY)
            // Only a missing key triggers a load; a saved empty list counts as present.
            if (vehiclesList == null) {
                loadVehicles()
            }
            else {
                resultLiveData.value = Result.Success(vehiclesList)
            }
        }


    fun loadVehicles() {
        viewModelScope.launch {

            try {
                resultLiveData.value = Result.Empty
                val vehiclesList = getVehicles.getVehicles().let { vehicles -> mapVehicles(vehicles)}
                // The list is saved before Success is posted, so any list shown can be restored. A
                // failed load leaves the handle unchanged, and the next creation loads again.
                handle.set(LOAD_VEHICLES_LIST_KEY, vehiclesList)
                resultLiveData.value = Result.Success(vehiclesList)

            }
            catch (e: GetVehiclesException) {
                resultLiveData.value = Result.Failure(e.errorCause)
            }

        }
    }

    abstract fun mapVehicles(vehicles: List<VD>): List<VP>

    companion object {
        private const val LOAD_VEHICLES_LIST_KEY = "LIST_KEY"
    }
}
