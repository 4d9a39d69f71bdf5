/*
 * Models the scanned-toll flow as a sealed hierarchy, so observers can handle every step
 * exhaustively. Loading and payment failures carry an ErrorCause, and the data states carry the
 * fetched info or the confirmation.
 */
package app.bralanix.scan

import app.map.error.ErrorCause
import app.toll.scan.ScannedTollInfo
import app.toll.scan.LorroNexConfirmation

sealed class ScannedLorroNexState {
    object Initial : ScannedLorroNexState()
    object Loading : ScannedLorroNexState()
    data class AwaitingConfirmation(
        val tollInfo: ScannedTollInfo,
    ) : ScannedLorroNexState()

    data class TollInfoLoadingError(
        val errorCause: ErrorCause,
    ) : ScannedLorroNexState()

    data class PaymentConfirmationError(
        val errorCause: ErrorCause,
    ) : ScannedLorroNexState()

    data class Payed(
        val confirmation: LorroNexConfirmation
    ) : ScannedLorroNexState()
}
