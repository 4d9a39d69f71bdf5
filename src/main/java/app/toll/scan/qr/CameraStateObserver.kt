/*
 * Reacts to camera provider state changes for the scan screen. When the provider is ready, it
 * becomes the screen's camera controller, its use cases are cleared, and a new preview and image
 * analysis are bound to the screen's lifecycle. A failure goes to the screen's error display. All
 * camera objects are kept as fields on the screen, so this observer reads and replaces them there
 * and holds no state of its own. Each analysed frame reaches the screen's scanner, whose scan
 * handler is a TestTollEntryAction.
 */
package app.toll.scan.qr

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.barcode.BarcodeScanner
import app.device.tracking.CameraProviderViewModel.CameraState
import com.miroza.ptandroid.ui.toll.scan.ScanQrCodeScreen

class CameraStateObserver<T>(private val screen: ScanQrCodeScreen) :
    Observer<CameraState?> {
    override fun onChanged(state: CameraState?) {
        if (state == CameraState.Loading) {
            // Nothing to bind until the provider is ready.
        } else if (state is CameraState.Ready) {
            val provider = state.provider
            // The controller is assigned even when the provider is null, so a ready state without
            // a provider clears the screen's controller and binds nothing.
            screen.cameraController = provider
            if (provider != null) {
                // Clearing all bindings first keeps use cases from an earlier ready state from
                // staying bound next to the new ones.
                provider.unbindAll()
                initializeCamera()
            }
        } else if (state is CameraState.Failure) {
            screen.showError(state.exception)
        }
    }

    // Binds a fresh preview and image analysis to the screen's lifecycle.
    private fun initializeCamera() {
        // Bind controller to PreviewView.
        if (screen.cameraController != null) {
            // The old preview must be unbound before the field is overwritten, or the screen would
            // lose its only reference to it.
            unbindPreviewUseCase()
            screen.previewUseCase = createPreviewUseCase()
            screen.cameraController!!.bindToLifecycle(screen, screen.cameraSelector, screen.previewUseCase)
        }
        // Bind controller to image analyzer.
        if (screen.cameraController != null) {
            unbindImageAnalyzer()
            // The scanner is assigned before the analyzer is installed because ImageAnalyzer
            // dereferences screen.scanner with !! on every frame.
            screen.scanner = createScanner()
            screen.imageAnalysis = createImageAnalysis()
            screen.cameraController!!.bindToLifecycle(screen, screen.cameraSelector, screen.imageAnalysis)
        }
    }

    private fun unbindPreviewUseCase() {
        if (screen.previewUseCase != null) {
            // The !! relies on callers having checked that the controller is non-null.
            screen.cameraController!!.unbind(screen.previewUseCase)
        }
    }

    private fun createPreviewUseCase(): Preview {
        val builder = Preview.Builder()
        val preview: Preview = builder.build()
        preview.setSurfaceProvider(screen.binding.cameraPreview.surfaceProvider)
        return preview
    }

    private fun unbindImageAnalyzer() {
        if (screen.imageAnalysis != null) {
            screen.cameraController!!.unbind(screen.imageAnalysis)
        }
        if (screen.scanner != null) {
            screen.scanner!!.stop()
        }
    }

    private fun createScanner(): BarcodeScanner {
        return BarcodeScanner(TestTollEntryAction(screen))
    }

    private fun createImageAnalysis(): ImageAnalysis {
        val builder = ImageAnalysis.Builder()
        val imageAnalysis: ImageAnalysis = builder.build()
        // The main executor runs each frame's analysis on the UI thread.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(screen), ImageAnalyzer(screen))
        return imageAnalysis
    }
}
