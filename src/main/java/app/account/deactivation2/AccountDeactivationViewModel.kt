package app.account.deactivation2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.analytics.livedata.ResultViewModel
import app.v1.useraccount.deactivation.DeactivateAccount

/**
 * The result type is Unit: success signals only completion.
 */
class AccountDeactivationViewModel(
    val deactivateAccount: DeactivateAccount
) : ResultViewModel<Unit>() {
    /** Runs in the view model's scope; the outcome arrives in resultLiveData. */
    fun deactivateAccount() {
        viewModelScope.launch { accountDeactivationCoroutine(this@AccountDeactivationViewModel) }
    }
}
