/*
 * Pairs a scanned toll with a receipt number after a wait, turning any Volley failure into a
 * ConfirmScannedTollInfoPaymentException.
 */
package app.toll.scan

import app.util.AppExtensions.toRecoverable
import j.a.a.b2.b.error.VolleyErrorException
import kotlinx.coroutines.delay

class ConfirmScannedTollInfoPayment {
    suspend fun confirmPayment(scannedTollInfo: ScannedTollInfo): LorroNexConfirmation {
        return try {
            // Simulated delay before returning a fixed receipt number
            delay(1500L)

            // The input toll is carried through unchanged beside the receipt.
            LorroNexConfirmation(scannedTollInfo, "4821326401")
        } catch (e: VolleyErrorException) {
            throw ConfirmScannedTollInfoPaymentException(e.volleyError.toRecoverable(true))
        }
    }
}
