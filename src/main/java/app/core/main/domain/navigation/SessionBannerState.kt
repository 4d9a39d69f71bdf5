package app.core.main.domain.navigation

import androidx.lifecycle.MutableLiveData

/** Whether the dashboard is in navigation mode (bottom tabs hidden, back icon shown). */
class SessionBannerState {
    val navigationMode = MutableLiveData(false)

    fun isNavigating(): Boolean = navigationMode.value == true
}
