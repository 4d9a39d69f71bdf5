package presentation.user.account

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.v1.useraccount.ChangeUserName
import app.v1.useraccount.UserProfileStore
import kotlinx.coroutines.launch

/**
 * Holds what ChangeUserNameCoroutine uses; a successful change reports Unit.
 */
class ChangeUserNameViewModel(
    val changeUserName: ChangeUserName,
    val userAccountProperties: UserProfileStore
) : ResultViewModel<Unit>() {
    /** Sends the new first and last name; the result arrives in resultLiveData. */
    fun changeName(firstName: String, lastName: String) {
        viewModelScope.launch { ChangeUserNameCoroutine(this@ChangeUserNameViewModel, firstName, lastName).invokeSuspend() }
    }
}
