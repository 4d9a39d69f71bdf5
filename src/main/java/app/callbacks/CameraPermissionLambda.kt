package app.callbacks

import android.Manifest
import com.miroza.ptandroid.AddEditVehicleActivity
import j.i.c.x.n

class CameraPermissionLambda(private val activity: AddEditVehicleActivity) : () -> Unit {
    override fun invoke() {
        // If n.w2 returns true for CAMERA, resourceStore is launched directly. Otherwise the
        // permission is requested first.
        if ( n.w2(activity,
                        arrayOf(Manifest.permission.CAMERA) ) ) {
            with(activity) {
                resourceStore.value.launch()
            }
        } else {
            activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
