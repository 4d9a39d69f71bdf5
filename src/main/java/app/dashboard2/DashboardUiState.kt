package app.dashboard2

/**
 * accurateLocationAvailable has no default, so every construction must supply it.
 */
data class DashboardUiState(
    val tollsDownloadFailed: Boolean = false,
    val accurateLocationAvailable: Boolean,
    val unreadNotificationsCount: Int = 0
)
