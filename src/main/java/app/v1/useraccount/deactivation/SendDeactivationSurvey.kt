package app.v1.useraccount.deactivation

import app.deactivation.dto.DeactivationReasons
import app.deactivation.dto.DeactivationSurvey
import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * SendDeactivationSurvey use case
 */
class SendDeactivationSurvey(private val userAccountService: AccountApi) {

    /**
     * Sends the reason settings to the endpoint that creates the survey
     *
     * @return a DeactivationSurvey instance
     */
    @Throws(SendDeactivationSurveyException::class)
    suspend fun execute(reasons: DeactivationReasons): DeactivationSurvey =
        try {
            // The survey is built by the API from the reasons. AcceptPriceMatchOffer takes a
            // survey of this type when the offer is claimed.
            userAccountService.createDeactivationSurvey(reasons)
        } catch (exception: VolleyErrorException) {
            // Only VolleyErrorException is caught and reported as a recoverable error. Others pass
            // through.
            throw SendDeactivationSurveyException(error = exception.volleyError.toRecoverable())
        }
}
