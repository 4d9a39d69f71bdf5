package app.dashboard2

/**
 * locationEnabled has no default, so every construction must supply it.
 */
data class DashboardUiState(
    val tollsDownloadFailed: Boolean = false,
    val locationEnabled: Boolean,
    val newNotificationsCount: Int = 0,
    val tollsUpdateAvailable: Boolean = false
)
