/*
 * Koin definitions for the notification centre: the two notification use cases and the time
 * formatter are factories, so every injection builds a new one, and the three view models use
 * Koin's viewModel scope.
 */
package app.notification.details

import app.notification.format.NotificationTimeFormatter
import app.user.notification.GetUserNotifications
import app.user.notification.SendNotificationRead
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The notification centre: list with filters and paging, selection, marking read. */
val NotificationModule = module {
    factory { GetUserNotifications(get()) }
    factory { SendNotificationRead(get()) }
    factory { NotificationTimeFormatter(get(), get()) }
    viewModel { NotificationsViewModel(get(), get()) }
    viewModel { SelectionEventsViewModel() }
    viewModel { DashboardNotificationDetailsViewModel(get()) }
}
