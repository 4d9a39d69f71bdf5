package app.toll.scan.qr

import com.miroza.ptandroid.ui.toll.scan.ScanQrCodeScreen
import com.google.mlkit.vision.barcode.Barcode as ScanEvent

/**
 * Given to BarcodeScanner as its scan callback, so every scan opens the same test entry.
 */
class TestTollEntryAction(private val screen: ScanQrCodeScreen) :
    ((ScanEvent) -> Unit) {
    // Ignores the scanned content and opens the toll entry with fixed test values.
    override fun invoke(event: ScanEvent) {
        screen.openTollEntry(ScannedTollParameters("test location", "test number"))
    }
}
