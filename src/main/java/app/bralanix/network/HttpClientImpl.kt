package app.bralanix.network

import androidx.databinding.ObservableBoolean
import app.bralanix.viewmodel.PendingTollsViewModelHolder

/** The pending tolls list's state; it starts out needing a load. */
class HttpClientImpl : PendingTollsViewModelHolder {
    override val refreshRequired = ObservableBoolean(true)
}
