/*
 * Runs when the camera provider future completes and turns its outcome into a Ready or a Failure
 * state on the shared LiveData. Execution and interruption exceptions both become Failure.
 */
package app.device.tracking

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class CameraProviderCallback (private val cameraState: MutableLiveData<CameraProviderViewModel.CameraState>,
	private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) :
	Runnable{

	override fun run() {
		try {
			// Setting value directly depends on the view model running this callback on the main
			// executor.
			cameraState.value = CameraProviderViewModel.CameraState.Ready(cameraProviderFuture.get())
		} catch (e: ExecutionException) {
			cameraState.value = CameraProviderViewModel.CameraState.Failure(e)
		} catch (e: InterruptedException) {
			cameraState.value = CameraProviderViewModel.CameraState.Failure(e)
		}
	}
}
