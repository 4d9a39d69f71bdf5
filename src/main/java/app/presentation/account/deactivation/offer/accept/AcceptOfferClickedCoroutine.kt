/*
 * Runs one accept attempt for a survey's offer, posting Empty, then Success or Failure, to the
 * view model's resultLiveData.
 */
package app.presentation.account.deactivation.offer.accept

import app.dashboard.modules.Result
import app.deactivation.dto.DeactivationSurvey
import app.v1.useraccount.deactivation.AcceptPriceMatchOfferException

class AcceptOfferClickedCoroutine(private val viewModel: AcceptPriceMatchOfferViewModel, private val offer: DeactivationSurvey) {
    suspend fun accept() {
        try {
            viewModel.resultLiveData.value = Result.Empty
            viewModel.resultLiveData.value = Result.Success(viewModel.acceptPriceMatchOffer.execute(offer))
        } catch (exception: AcceptPriceMatchOfferException) {
            // Only this exception type becomes a Failure; others propagate out of accept.
            viewModel.resultLiveData.value = Result.Failure(exception.errorCause)
        }
    }
}
