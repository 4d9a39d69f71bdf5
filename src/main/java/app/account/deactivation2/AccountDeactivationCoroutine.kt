/*
 * Drives account deactivation through resultLiveData: Empty while the call runs, then Success, or
 * Failure carrying a DeactivateAccountException's cause. Other exceptions propagate to the caller.
 */
package app.account.deactivation2

import app.dashboard.modules.Result
import app.v1.useraccount.deactivation.DeactivateAccountException

suspend fun accountDeactivationCoroutine(viewModel: AccountDeactivationViewModel) {
    viewModel.resultLiveData.value = Result.Empty

    try {
        viewModel.deactivateAccount.execute()

        viewModel.resultLiveData.value = Result.Success(Unit)
    } catch (e: DeactivateAccountException) {
        viewModel.resultLiveData.value = Result.Failure(e.errorCause)
    }
}
