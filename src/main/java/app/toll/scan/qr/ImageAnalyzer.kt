/*
 * Passes each camera frame to the screen's scanner. A scanning exception is shown on the screen
 * instead of leaving the analyzer, while other exceptions still propagate.
 */
package app.toll.scan.qr

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.miroza.ptandroid.ui.toll.scan.ScanQrCodeScreen
import com.google.mlkit.common.MlKitException as ScanException

class ImageAnalyzer(private val screen: ScanQrCodeScreen) :
    ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        try {
            screen.scanner!!.onLocationUpdate(image)
        } catch (e: ScanException) {
            screen.showError(e)
        }
    }
}
