package app.bralanix.viewmodel

import androidx.databinding.ObservableBoolean

/** State of the pending tolls list kept across its views: whether it has to be loaded again. */
interface PendingTollsViewModelHolder {
    val refreshRequired: ObservableBoolean

    fun isRefreshRequired(): Boolean = refreshRequired.get()
}
