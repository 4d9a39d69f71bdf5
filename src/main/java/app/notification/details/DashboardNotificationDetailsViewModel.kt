/*
 * Marks one dashboard notification as read and reports the outcome through the resultLiveData
 * inherited from ResultViewModel.
 */
package app.notification.details

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.dashboard.notification.DashboardNotification
import app.user.notification.SendNotificationReadException
import app.user.notification.SendNotificationRead
import kotlinx.coroutines.launch

class DashboardNotificationDetailsViewModel(
    private val sendNotificationRead: SendNotificationRead
) : ResultViewModel<Unit>() {

    fun markNotificationRead(
        notification: DashboardNotification
    ) {
        viewModelScope.launch {
            // Empty is set first so observers can see the call in progress. It is then replaced by
            // Success, or by Failure carrying the exception's errorCause. Only
            // SendNotificationReadException is caught; any other exception escapes the coroutine.
            resultLiveData.value = Result.Empty
            try {
                sendNotificationRead(notification.id)
                resultLiveData.value = Result.Success(Unit)
            } catch (e: SendNotificationReadException) {
                resultLiveData.value = Result.Failure(e.errorCause)
            }
        }
    }
}
