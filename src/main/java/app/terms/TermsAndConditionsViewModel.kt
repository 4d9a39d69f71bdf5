package app.terms

import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.map.api.ApiServiceHolder

/**
 * Both terms actions write their outcome to this model's resultLiveData.
 */
class TermsAndConditionsViewModel(
    val acceptNewTermsAndConditions: ApiServiceHolder
) : ResultViewModel<Unit>() {

    /**
     * Shows loading, then PUTs the accepted version; AcceptTermsAction and TermsResultAction publish the outcome.
     */
    fun acceptTermsAndConditions(version: String, tag: String) {
        resultLiveData.value = Result.Empty
        acceptNewTermsAndConditions.apiService.postAcceptedVersion(version, tag, AcceptTermsAction(this), TermsResultAction(this))
    }
}
