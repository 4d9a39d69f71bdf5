package app.terms

import app.analytics.livedata.ResultViewModel
import app.map.api.ApiServiceHolder

/**
 * Both terms actions write their outcome to this model's resultLiveData.
 */
class TermsAndConditionsViewModel(
    val acceptNewTermsAndConditions: ApiServiceHolder
) : ResultViewModel<Unit>()
