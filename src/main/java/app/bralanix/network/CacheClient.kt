package app.bralanix.network

import androidx.databinding.ObservableBoolean

/** The other tolls list's state: isLoading is true until the list has been loaded. */
class CacheClient {
    val isLoading = ObservableBoolean(true)
}
