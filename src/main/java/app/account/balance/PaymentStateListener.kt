/*
 * Extends the value-selected listener with a callback that reports whether onboarding mode is
 * active.
 */
package app.account.balance

interface PaymentStateListener : app.dashboard.livedata.OnValueSelectedListener {
    fun onStateChanged(isOnboarding: Boolean)
}
