/*
 * Declares the one callback through which a screen receives a balance.
 */
package presentation.user.account.balance

interface AccountBalanceView {
    fun setBalance(balance: Float)
}
