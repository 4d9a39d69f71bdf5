/*
 * Starts a camera app that writes a photo into a new cache file, and keeps that file's path as
 * result. The file is shared with the camera app through a FileProvider URI. The path is saved to
 * a Bundle under a private key and restored from it, so a pending capture survives activity
 * recreation.
 */
package app.vehicle.imagecapture

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.ui.common.Callbacks
import app.ui.common.ContextHolder

class VehicleImageCapture(
    private val vehicleImageFileFactory: VehicleImageFileFactory,
    activity: Activity,
    private val fileProviderAuthority: String,
    private val cameraAvailabilityChecker: ContextHolder,
    private val imageCaptureErrorListener: Callbacks
) : ActivityResultHolder<String>(activity) {

    fun clearResult() {
        result = null
    }

    /**
     * Starts the camera app (request 1010) writing into a new file of the factory's directory;
     * the file's path becomes the result.
     */
    fun openCamera() {
        // When the device has no camera, the listener is told and no file is created.
        if (!cameraAvailabilityChecker.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            imageCaptureErrorListener.onCameraNotAvailable()
            return
        }
        val file = java.io.File.createTempFile("vehicle_", ".jpg", vehicleImageFileFactory.vehicleImageCacheDir)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, fileProviderAuthority, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            activity.startActivityForResult(intent, 1010)
            // Set only once the camera has started; the path stays set even if the capture is
            // cancelled, until clearResult.
            result = file.absolutePath
        } catch (e: ActivityNotFoundException) {
            // The empty file is removed and the previous result is left unchanged.
            file.delete()
            imageCaptureErrorListener.onCameraAppNotFound()
        }
    }

    fun saveState(outState: Bundle) = outState.putString(KEY_IMAGE_PATH, result)

    fun restoreState(savedState: Bundle) {
        result = savedState.getString(KEY_IMAGE_PATH)
    }

    private companion object {
        const val KEY_IMAGE_PATH = "VEHICLE_IMAGE_PATH"
    }
}
