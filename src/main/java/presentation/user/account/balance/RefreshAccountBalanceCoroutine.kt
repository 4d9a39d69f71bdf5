/*
 * Performs one balance refresh for GetAccountBalanceViewModel. It posts Empty, calls the
 * GetAccountBalance use case, writes the returned balance to the store and then posts that balance
 * as Success. A GetAccountBalanceException posts Failure with its cause.
 */
package presentation.user.account.balance

import app.v1.useraccount.balance.GetAccountBalanceException
import app.dashboard.modules.Result

@Suppress("NAME_SHADOWING")
class RefreshAccountBalanceCoroutine(
    private val viewModel: GetAccountBalanceViewModel
) {
    suspend fun invokeSuspend() {
        val viewModel = viewModel
        viewModel.resultLiveData.value = Result.Empty
        try {
            viewModel.getAccountBalance().also { accountBalanceInfo ->
                viewModel.userAccountBalanceStore.setBalance(accountBalanceInfo.accountBalance)
                // The store is written before Success is posted, so anything reacting to Success
                // already finds the new balance there.
                viewModel.resultLiveData.value = Result.Success(accountBalanceInfo.accountBalance)
            }
        } catch (e: GetAccountBalanceException) {
            // Only this exception is caught; any other leaves the result at Empty and propagates
            // to the launching scope.
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        }
    }
}
