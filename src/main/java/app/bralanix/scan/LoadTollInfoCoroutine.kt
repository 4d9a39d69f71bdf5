/*
 * Fetches scanned toll info and stores it on the view model for the payment step. State moves from
 * Loading to AwaitingConfirmation or TollInfoLoadingError.
 */
package app.bralanix.scan

import app.toll.scan.GetScannedTollInfoException
import app.bralanix.scan.ScannedLorroNexState.AwaitingConfirmation
import app.bralanix.scan.ScannedLorroNexState.Loading
import app.bralanix.scan.ScannedLorroNexState.TollInfoLoadingError

internal class LoadTollInfoCoroutine(
    private val viewModel: ScannedLorroNexViewModel,
    private val latitude: String,
    private val longitude: String,
) {

    suspend operator fun invoke() {
        try {
            viewModel.state.value = Loading
            val tollInfo = viewModel.getScannedTollInfo.fetchScannedTollInfo()
            // Stored before the state change, so a payment confirmed from AwaitingConfirmation
            // finds it.
            viewModel.tollInfo = tollInfo
            viewModel.state.value = AwaitingConfirmation(tollInfo)
        } catch (e: GetScannedTollInfoException) {
            // Only GetScannedTollInfoException becomes an error state; tollInfo keeps any earlier
            // value.
            viewModel.state.value = TollInfoLoadingError(e.errorCause)
        }
    }
}
