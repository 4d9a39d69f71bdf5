/*
 * Reports the fragment's current onboarding mode to its listener, if a listener is set.
 */
package app.account.balance

class UpdatePaymentStateAction(
    private val fragment: AccountBalanceFragment
) : () -> Unit {
    override fun invoke() {
        fragment.listener?.onStateChanged(fragment.isOnboardingMode)
    }
}
