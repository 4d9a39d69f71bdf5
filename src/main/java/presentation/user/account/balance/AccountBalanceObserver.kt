/*
 * Forwards every value the observed source emits to the view's setBalance.
 */
package presentation.user.account.balance

import androidx.lifecycle.Observer

class AccountBalanceObserver(
    private val accountBalanceView: AccountBalanceView
) : Observer<Float> {

    override fun onChanged(balance: Float) {
        accountBalanceView.setBalance(balance)
    }
}
