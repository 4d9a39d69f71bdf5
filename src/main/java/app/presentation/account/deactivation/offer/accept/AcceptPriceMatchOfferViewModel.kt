package app.presentation.account.deactivation.offer.accept

import app.analytics.livedata.ResultViewModel
import app.deactivation.dto.PriceMatchOfferResult
import app.v1.useraccount.deactivation.AcceptPriceMatchOffer

/**
 * Exposes acceptPriceMatchOffer so AcceptOfferClickedCoroutine can run it and post into
 * resultLiveData.
 */
class AcceptPriceMatchOfferViewModel(val acceptPriceMatchOffer: AcceptPriceMatchOffer) : ResultViewModel<PriceMatchOfferResult>()
