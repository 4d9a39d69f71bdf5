package app.bralanix.network

import androidx.databinding.ObservableBoolean

/**
 * The paid tolls list's state: loading is true until the list has been loaded, and set again
 * (as refreshing) when a change to a paid toll needs the list reloaded.
 */
class ApiClient {
    val loading = ObservableBoolean(true)
    @JvmField val refreshing: ObservableBoolean = loading
    val isLoading: Boolean get() = loading.get()
}
