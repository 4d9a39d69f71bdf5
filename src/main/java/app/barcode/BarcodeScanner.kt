package app.barcode

import app.device.tracking.BarcodeAnalyzer
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

class BarcodeScanner(
    private val listener: (Barcode) -> Unit
) : BarcodeAnalyzer<List<Barcode>>() {
    /**
     * Detection is limited to these four 2D formats. Other barcode types are never reported.
     */
    private val scanner: app.barcode.BarcodeScanner =
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX,
                    Barcode.FORMAT_PDF417
                )
                .build()
        )

    /**
     * Both shutdown flags are set before the ML Kit client is closed.
     */
    override fun stop() {
        executor.shutdown.set(true)
        isShutdown = true
        scanner.close()
    }

}
