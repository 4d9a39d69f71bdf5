package presentation.user.account

import app.analytics.livedata.ResultViewModel
import app.v1.useraccount.ChangeUserName
import app.v1.useraccount.UserProfileStore

/**
 * Holds what ChangeUserNameCoroutine uses; a successful change reports Unit.
 */
class ChangeUserNameViewModel(
    val changeUserName: ChangeUserName,
    val userAccountProperties: UserProfileStore
) : ResultViewModel<Unit>()
