/*
 * Pairs a balance read as text with a float-taking setter.
 */
package app.v1.useraccount.balance

interface AccountBalanceView {
    val balance: String
    fun setBalance(balance: Float)
}
