/*
 * Maps each terms Result to TermsView calls: Empty shows loading, Success reports acceptance,
 * Failure hides loading and then passes the cause to onSelected, and Idle does nothing.
 */
package app.terms

import androidx.lifecycle.Observer
import app.dashboard.modules.Result

class TermsStateObserver(private val view: TermsView) : Observer<Result<Unit>> {

    override fun onChanged(operationState: Result<Unit>) {
        when (operationState) {
            is Result.Empty -> {
                view.showLoading()
            }

            is Result.Success -> {
                view.onTermsAccepted()
            }

            is Result.Failure -> {
                view.hideLoading()
                view.onSelected(cause = operationState.errorCause)
            }

            Result.Idle -> {}
        }
    }
}
