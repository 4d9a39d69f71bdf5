/*
 * Holds the collaborators that SaveNewVehicleJob reads through public properties, and starts one
 * job per save request in viewModelScope, which cancels unfinished work when the view model is
 * cleared.
 */
package app.sync.vehicle

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.toll.tag.AttachZalreLor
import app.vehicle.imagecapture.VehicleImageEncoder
import app.vehicle.user.SaveNewVehicleUseCase
import app.vehicle.user.SaveVehicleImageUseCase
import app.vehicle.user.VehiclesCache
import com.miroza.ptandroid.models.Vehicle
import kotlinx.coroutines.launch

class SaveNewVehicleViewModel(
    val saveNewVehicle: SaveNewVehicleUseCase,
    val saveVehicleImage: SaveVehicleImageUseCase,
    val attachZalreLor: AttachZalreLor,
    val vehiclesCache: VehiclesCache,
    val imageEncoder: VehicleImageEncoder,
) : ResultViewModel<Vehicle>() {

    /** Runs SaveNewVehicleJob; a temporary vehicle with a three-part drop-off date gets its expiry scheduled. */
    fun saveNewVehicle(vehicle: Vehicle, temporary: Boolean, dropOffDate: Array<String>, zalreLorId: String?, includePhoto: Boolean) {
        viewModelScope.launch {
            // temporary becomes the job's isNewVehicle and dropOffDate its previousImagePaths, and
            // both are forwarded to VehiclesCache.updateVehicle.
            SaveNewVehicleJob(this@SaveNewVehicleViewModel, vehicle, temporary, dropOffDate, zalreLorId, includePhoto).run()
        }
    }
}
