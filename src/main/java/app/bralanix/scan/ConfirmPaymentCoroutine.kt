/*
 * Confirms payment for the loaded toll, moving state to Loading and then to Payed or
 * PaymentConfirmationError.
 */
package app.bralanix.scan

import app.toll.scan.ConfirmScannedTollInfoPaymentException
import app.bralanix.scan.ScannedLorroNexState.Loading
import app.bralanix.scan.ScannedLorroNexState.Payed
import app.bralanix.scan.ScannedLorroNexState.PaymentConfirmationError

internal class ConfirmPaymentCoroutine(
    private val viewModel: ScannedLorroNexViewModel,
) {

    suspend operator fun invoke() {
        // With no loaded toll info nothing runs and state stays unchanged, so a load must succeed
        // first.
        val tollInfo = viewModel.tollInfo ?: return
        try {
            viewModel.state.value = Loading

            val confirmation = viewModel.confirmScannedTollInfoPayment.confirmPayment(tollInfo)
            viewModel.state.value = Payed(confirmation)
        } catch (e: ConfirmScannedTollInfoPaymentException) {
            // Only ConfirmScannedTollInfoPaymentException becomes an error state; other exceptions
            // propagate into the launching coroutine.
            viewModel.state.value = PaymentConfirmationError(e.errorCause)
        }
    }
}
