/*
 * Shows the session balance as dollar text. Setting a balance persists it under the userbalance
 * preference and pushes it to the session's LiveData.
 */
package app.account.balance2

import app.notification.UserSession
import app.util.AppUtils
import app.v1.useraccount.balance.AccountBalanceView

class UserBalanceProvider : AccountBalanceView {
    override val balance: String
        get() = AppUtils.doubleToDollars(UserSession.Instance.userBalance.toDouble())

    override fun setBalance(balance: Float) {
        AppUtils.putFloatPreference("userbalance", balance)
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        UserSession.Instance.balanceLiveData.postValue(balance)
    }

}
