/*
 * Adapts ML Kit barcode scanning to the BarcodeAnalyzer base. detectInImage hands each image to a
 * client limited to four formats. onSuccess calls the listener once per barcode found, and a
 * failed image produces no call.
 */
package app.barcode

import app.device.tracking.BarcodeAnalyzer
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

class BarcodeScanner(
    private val listener: (Barcode) -> Unit
) : BarcodeAnalyzer<List<Barcode>>() {
    /**
     * Only QR, Aztec, Data Matrix and PDF417 codes are reported; codes in other formats are not
     * passed to the listener.
     */
    private val scanner: com.google.mlkit.vision.barcode.BarcodeScanner =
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
     * The disposed and closed flags are set before the ML Kit client is closed.
     */
    override fun stop() {
        executor.disposed.set(true)
        closed = true
        scanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> = scanner.process(image)

    /**
     * An empty list calls nothing, and a frame holding three codes calls the listener three times.
     */
    override fun onSuccess(results: List<Barcode>) {
        results.forEach(listener)
    }

    // FailureListener has already printed the trace; a failed frame is skipped.
    override fun onFailure(e: Exception) {}

}
