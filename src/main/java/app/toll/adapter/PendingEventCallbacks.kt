/*
 * Contract for reporting retry, close, count, loading and per-event selection changes.
 */
package app.toll.adapter

import com.miroza.ptandroid.models.PendingEvent

/**
 * Callback interface for pending events.
 */
interface PendingEventCallbacks {
    fun onRetry()

    fun onClose()

    fun onCountChanged(count: Int)

    fun onLoadingChanged(isLoading: Boolean)

    fun onEventSelectionChanged(isChecked: Boolean, tollEvent: PendingEvent)
}
