package app.presentation.account.deactivation.offer.accept

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.deactivation.dto.DeactivationSurvey
import app.deactivation.dto.DeactivationOffer as PriceMatchOfferResult
import app.v1.useraccount.deactivation.AcceptPriceMatchOffer
import kotlinx.coroutines.launch

/**
 * Exposes acceptPriceMatchOffer so AcceptOfferClickedCoroutine can run it and post into
 * resultLiveData.
 */
class AcceptPriceMatchOfferViewModel(val acceptPriceMatchOffer: AcceptPriceMatchOffer) : ResultViewModel<PriceMatchOfferResult>() {
    /** Claims the survey's offer in the view model's scope; the outcome arrives in resultLiveData. */
    fun acceptOffer(survey: DeactivationSurvey) {
        viewModelScope.launch { AcceptOfferClickedCoroutine(this@AcceptPriceMatchOfferViewModel, survey).accept() }
    }
}
