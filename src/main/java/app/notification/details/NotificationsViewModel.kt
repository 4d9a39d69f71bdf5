/*
 * Pages the user's notifications for display and restarts paging whenever filterState changes.
 * filterState starts at NoFilter.
 */
package app.notification.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.dashboard.notification.DashboardNotification
import app.notification.center.paging.NotificationsPagingSource
import app.notification.format.NotificationTimeFormatter
import app.user.notification.GetUserNotifications

class NotificationsViewModel(
    getUserNotifications: GetUserNotifications,
    userNotificationsMapper: NotificationTimeFormatter
) : ViewModel() {
    val filterState = MutableLiveData<NotificationFilter>(NotificationFilter.NoFilter)

    /**
     * switchMap builds a fresh Pager for every filter value, even a repeated one, so the list
     * reloads from the first page. The factory captures that filter, and each invalidation creates
     * a new source with it.
     */
    val notifications: LiveData<PagingData<DashboardNotification>> =
        Transformations.switchMap(filterState) { filter ->
            Pager(
                config = PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10),
                pagingSourceFactory = { NotificationsPagingSource(getUserNotifications, filter, userNotificationsMapper) }
            ).flow.cachedIn(viewModelScope).asLiveData()
        }

    companion object
}
