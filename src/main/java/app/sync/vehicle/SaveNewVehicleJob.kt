/*
 * Runs as one coroutine started by SaveNewVehicleViewModel, reaching the use cases, cache and
 * encoder through that view model and publishing every state on its resultLiveData. Empty is set
 * first; one Success or Failure follows, unless an exception other than the three caught types
 * escapes run.
 */
package app.sync.vehicle

import app.dashboard.modules.Result
import app.toll.tag.AttachZalreLorException
import app.vehicle.user.SaveNewVehicleException
import app.vehicle.user.SaveVehicleImageException
import com.miroza.ptandroid.models.Vehicle

// Saves the vehicle, attaches the toll tag and uploads the photo, publishing the outcome on the view model.
// A vehicle without an id that is already cached under its plate is reused instead of being saved again.
internal class SaveNewVehicleJob(
    private val viewModel: SaveNewVehicleViewModel,
    private val vehicle: Vehicle,
    private val isNewVehicle: Boolean,
    private val previousImagePaths: Array<String>,
    private val zalreLorId: String?,
    private val includePhoto: Boolean,
) {
    suspend fun run() {
        viewModel.resultLiveData.value = Result.Empty
        try {
            val existingVehicle = when {
                // Only a vehicle with an empty id is looked up, with its plate as the argument; a
                // vehicle that has an id is always saved again.
                vehicle.vehicleId.isEmpty() -> viewModel.vehiclesCache.getVehicleById(vehicle.plate)
                else -> null
            }
            val savedVehicle = existingVehicle ?: viewModel.saveNewVehicle
                .saveVehicle(vehicle)
                .also {
                    // The cache is updated only after a fresh save; a reused cached vehicle is
                    // left as it is.
                    viewModel.vehiclesCache.updateVehicle(
                        vehicle = it,
                        isNewVehicle = isNewVehicle,
                        previousImagePaths = previousImagePaths
                    )
                }
            // Uses the saved vehicle's id, since the input vehicle's id may be empty.
            zalreLorId?.let { viewModel.attachZalreLor.attachTag(savedVehicle.vehicleId, it) }
            when (includePhoto) {
                true -> {
                    // A failed upload still leaves the vehicle saved, cached and tagged, yet the
                    // job publishes Failure.
                    val encodedImage = viewModel.imageEncoder.encodeImage(vehicle)
                    viewModel.saveVehicleImage.saveVehicleImage(savedVehicle.vehicleId, encodedImage)
                    viewModel.resultLiveData.value = Result.Success(savedVehicle)
                }
                false -> viewModel.resultLiveData.value = Result.Success(savedVehicle)
            }
        } catch (e: SaveNewVehicleException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        } catch (e: SaveVehicleImageException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        } catch (e: AttachZalreLorException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        }
    }
}
