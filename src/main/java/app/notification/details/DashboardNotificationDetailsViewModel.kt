package app.notification.details

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.dashboard.notification.DashboardNotification
import app.user.notification.GetUserNotificationsException
import app.user.notification.SendNotificationRead
import kotlinx.coroutines.launch

class DashboardNotificationDetailsViewModel(
    private val sendNotificationRead: SendNotificationRead
) : ResultViewModel<Unit>() {

    fun markNotificationRead(
        notification: DashboardNotification
    ) {
        viewModelScope.launch {
            // Resetting to Empty first gives observers a fresh result for each call.
            resultLiveData.value = Result.Empty
            try {
                sendNotificationRead.markAsRead(notification.id)
                resultLiveData.value = Result.Success(Unit)
            } catch (e: GetUserNotificationsException) {
                resultLiveData.value = Result.Failure(e.errorCause)
            }
        }
    }
}
