/*
 * Receives a balance. FloatChangeObserver calls it only for non-null values.
 */
package app.core.main.domain.dashboard.screen.balance

interface BalanceChangeListener {
    fun onBalanceChanged(balance: Float)
}
