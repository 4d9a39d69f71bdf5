/*
 * Reads both account flags live from UserSession on each access; a user counts as verified when a
 * vehicle is active.
 */
package app.account

import app.notification.UserSession
import app.v1.useraccount.UserAccountFlags

class AccountStatusChecker : UserAccountFlags {
    override val isActive: Boolean
        get() = "ACCOUNT_ACTIVE" == UserSession.Instance.accountState
    override val isVerified: Boolean
        get() = UserSession.Instance.hasActiveVehicle()
}
