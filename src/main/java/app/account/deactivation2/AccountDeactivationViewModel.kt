package app.account.deactivation2

import app.analytics.livedata.ResultViewModel
import app.v1.useraccount.deactivation.DeactivateAccount

/**
 * The result type is Unit: success signals only completion.
 */
class AccountDeactivationViewModel(
    val deactivateAccount: DeactivateAccount
) : ResultViewModel<Unit>()
