package app.core.main.domain.dashboard.screen.balance

import androidx.lifecycle.Observer

/** Hands each new balance to the listener; a null value is skipped. */
class FloatChangeObserver(private val listener: BalanceChangeListener) : Observer<Float?> {
    override fun onChanged(value: Float?) {
        if (value != null) listener.onBalanceChanged(value)
    }
}
