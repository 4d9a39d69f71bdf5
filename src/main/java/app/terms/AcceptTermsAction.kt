/*
 * Success callback for the terms request; it posts Result.Success carrying Unit to the view
 * model's LiveData.
 */
package app.terms

import app.dashboard.modules.Result

class AcceptTermsAction(private val viewModel: TermsAndConditionsViewModel): () -> Unit {
    override fun invoke() {
        val data = Result.Success(Unit)
        viewModel.resultLiveData.value = data
    }
}
