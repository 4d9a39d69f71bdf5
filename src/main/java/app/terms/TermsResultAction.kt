/*
 * Failure callback for the terms request; it wraps the ErrorCause in Result.Failure and posts it.
 */
package app.terms

import app.dashboard.modules.Result
import app.map.error.ErrorCause

class TermsResultAction(private val viewModel: TermsAndConditionsViewModel): (ErrorCause) -> Unit {
    override fun invoke(cause: ErrorCause) {
        val data = Result.Failure(cause)
        viewModel.resultLiveData.value = data
    }
}
