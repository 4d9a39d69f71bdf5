/*
 * Exposes a Float result and starts one RefreshAccountBalanceCoroutine on viewModelScope for each
 * refresh, so the work is cancelled when the view model is cleared. The store's type is the
 * use-case layer's AccountBalanceView, imported under another name.
 */
package presentation.user.account.balance

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.v1.useraccount.balance.GetAccountBalance
import kotlinx.coroutines.launch
import app.v1.useraccount.balance.AccountBalanceView as UserAccountBalanceStore

class GetAccountBalanceViewModel(
    val getAccountBalance: GetAccountBalance,
    val userAccountBalanceStore: UserAccountBalanceStore
) : ResultViewModel<Float>() {

    fun refreshAccountBalance() {
        viewModelScope.launch { RefreshAccountBalanceCoroutine(this@GetAccountBalanceViewModel).invokeSuspend() }
    }
}
