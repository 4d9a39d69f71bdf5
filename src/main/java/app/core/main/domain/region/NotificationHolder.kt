package app.core.main.domain.region

import androidx.lifecycle.MutableLiveData

/** Carries each new region the user entered to the dashboard. */
class NotificationHolder {
    val regionUpdates = MutableLiveData<String>()
}
