package app.v1.useraccount.deactivation

import app.deactivation.dto.DeactivationOffer
import app.deactivation.dto.DeactivationSurvey
import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * AcceptPriceMatchOffer use case setting the deactivation survey as offer claimed
 */
class AcceptPriceMatchOffer(private val userAccountService: AccountApi) {

    /**
     * Sends the updated survey to the API to create the offer
     *
     * @throws AcceptPriceMatchOfferException
     */
    @Throws(AcceptPriceMatchOfferException::class)
    suspend fun execute(updatedSurvey: DeactivationSurvey): DeactivationOffer =
        try {
            // The sent survey always has the offer marked as claimed, whatever flag value the
            // caller passed.
            val survey = updatedSurvey.copy(offerClaimed = true)
            userAccountService.submitDeactivationSurvey(survey)
        } catch (exception: VolleyErrorException) {
            // A failed submission throws, so no offer is returned. Only VolleyErrorException is
            // wrapped.
            throw AcceptPriceMatchOfferException(error = exception.volleyError.toRecoverable())
        }

}
