/*
 * Sends the survey. It marks resultLiveData Empty, turns the selected set into one flag per
 * DeactivationReason plus the OTHER text, and publishes the call's return value as Success. A
 * SendDeactivationSurveyException becomes Failure with its cause, and any other exception
 * propagates to the launching scope.
 */
package app.account.deactivation2

import app.account.deactivation2.AccountDeactivationSurveyViewModel.Companion.isReasonSelected
import app.account.deactivation2.DeactivationReason.CHARGING_ISSUES
import app.account.deactivation2.DeactivationReason.OLD_TOLL_VIOLATION
import app.account.deactivation2.DeactivationReason.OTHER
import app.account.deactivation2.DeactivationReason.PRICING
import app.account.deactivation2.DeactivationReason.REGION_NOT_SUPPORTED
import app.account.deactivation2.DeactivationReason.RENTAL_CARS_NOT_SUPPORTED
import app.account.deactivation2.DeactivationReason.TECHNICAL_ISSUES
import app.dashboard.modules.Result
import app.deactivation.dto.DeactivationReasons
import app.v1.useraccount.deactivation.SendDeactivationSurveyException

suspend fun sendSurveyCoroutine(viewModel: AccountDeactivationSurveyViewModel) {
    try {
        viewModel.resultLiveData.value = Result.Empty

        // Each flag reads the set through isReasonSelected, which gives false when the set is
        // null. Example: with PRICING and OTHER ticked, reasonPricing and reasonOther are true,
        // the other five are false, and otherMessage carries the typed text.
        val reasons = DeactivationReasons(
            otherMessage = viewModel.otherText,
            reasonChargingIssues = isReasonSelected(viewModel, CHARGING_ISSUES),
            reasonOldTollViolation = isReasonSelected(viewModel, OLD_TOLL_VIOLATION),
            reasonOther = isReasonSelected(viewModel, OTHER),
            reasonPricing = isReasonSelected(viewModel, PRICING),
            reasonRegionNotSupported = isReasonSelected(viewModel, REGION_NOT_SUPPORTED),
            reasonRentalsNotSupported = isReasonSelected(viewModel, RENTAL_CARS_NOT_SUPPORTED),
            reasonTechnicalIssues = isReasonSelected(viewModel, TECHNICAL_ISSUES)
        )

        // The value is set only after execute returns, so a throwing call leaves Empty until the
        // catch replaces it.
        viewModel.resultLiveData.value = Result.Success(
            viewModel.sendDeactivationSurvey.execute(reasons)
        )
    } catch (e: SendDeactivationSurveyException) {
        viewModel.resultLiveData.value = Result.Failure(e.errorCause)
    }
}
