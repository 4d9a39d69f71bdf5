/*
 * Publishes camera provider availability as LiveData. The first read of cameraState requests the
 * process camera provider and registers CameraProviderCallback on the main executor. That callback
 * later writes Ready or Failure into the same LiveData. Until then the LiveData holds no value,
 * not Loading.
 */
package app.device.tracking

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CameraProviderViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * With the default synchronized lazy, the provider request and listener registration happen
     * only once per view model.
     */
    val cameraState: MutableLiveData<CameraState> by lazy {
        val state = MutableLiveData<CameraState>()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(getApplication())
        cameraProviderFuture.addListener(
            CameraProviderCallback(state, cameraProviderFuture),
            ContextCompat.getMainExecutor(getApplication())
        )
        state
    }

    // Read-only view of cameraState
    val cameraProviderState: LiveData<CameraState> by this::cameraState

    sealed class CameraState {
        object Loading : CameraState()

        data class Ready(val provider: ProcessCameraProvider) : CameraState()

        data class Failure(val exception: Exception) : CameraState()
    }
}
