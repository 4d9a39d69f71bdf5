/*
 * Relays notification selections: register sets the latest notification on selectionEvents, and
 * selectionEventsProperty is a reference to that property.
 */
package app.notification.details

import androidx.lifecycle.ViewModel
import app.dashboard.livedata.SingleLiveEvent
import app.dashboard.notification.DashboardNotification

class SelectionEventsViewModel : ViewModel() {
    val selectionEvents = SingleLiveEvent<DashboardNotification>()
    val selectionEventsProperty = ::selectionEvents

    fun register(notification: DashboardNotification) {
        selectionEvents.value = notification
    }
}
