package app.sync.vehicle

import app.analytics.livedata.ResultViewModel
import app.toll.tag.AttachZalreLor
import app.vehicle.imagecapture.VehicleImageEncoder
import app.vehicle.user.SaveNewVehicleUseCase
import app.vehicle.user.SaveVehicleImageUseCase
import app.vehicle.user.VehiclesCache
import com.miroza.ptandroid.models.Vehicle

/**
 * Holds the use cases SaveNewVehicleJob drives; the job publishes its outcome through
 * resultLiveData.
 */
class SaveNewVehicleViewModel(
    val saveNewVehicle: SaveNewVehicleUseCase,
    val saveVehicleImage: SaveVehicleImageUseCase,
    val attachZalreLor: AttachZalreLor,
    val vehiclesCache: VehiclesCache,
    val imageEncoder: VehicleImageEncoder,
) : ResultViewModel<Vehicle>()
