package app.vehicle.imagecapture

import android.app.Activity
import app.ui.common.Callbacks
import app.ui.common.ContextHolder

class VehicleImageCapture(
    private val vehicleImageFileFactory: VehicleImageFileFactory,
    activity: Activity,
    private val fileProviderAuthority: String,
    private val cameraAvailabilityChecker: ContextHolder,
    private val imageCaptureErrorListener: Callbacks
) : ActivityResultHolder<String>(activity) {

    /**
     * Sets the result back to null, as it was before anything was captured.
     */
    fun clearResult() {
        result = null
    }
}
