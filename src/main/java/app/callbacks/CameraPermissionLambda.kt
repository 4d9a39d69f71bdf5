package app.callbacks

import app.util.AppExtensions
import android.Manifest
import com.miroza.ptandroid.AddEditVehicleActivity

class CameraPermissionLambda(private val activity: AddEditVehicleActivity) : () -> Unit {
    override fun invoke() {
        // If n.w2 returns true for CAMERA, resourceStore opens the camera directly. Otherwise the
        // permission is requested first.
        if ( AppExtensions.hasPermissions(activity,
                        arrayOf(Manifest.permission.CAMERA) ) ) {
            with(activity) {
                resourceStore.value.openCamera()
            }
        } else {
            activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
