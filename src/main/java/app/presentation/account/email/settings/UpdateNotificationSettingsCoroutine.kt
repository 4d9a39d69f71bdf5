/*
 * Sends one settings update, setting state to Loading, then Success or UpdateFailed. On success
 * the server's response, not newSettings, is mapped and stored in settings and resultLiveData; on
 * failure revertSettings travels in UpdateFailed for the screen to restore.
 */
package app.presentation.account.email.settings

import app.dashboard.modules.Result
import app.user.account.email.settings.UpdateEmailNotificationSettingsException

class UpdateNotificationSettingsCoroutine(
    private val viewModel: EmailNotificationSettingsViewModel,
    private val newSettings: EmailNotificationsSettings,
    private val revertSettings: EmailNotificationsSettings
) {
    suspend fun update() {
        viewModel.state.value = EmailNotificationSettingsState.LoadingState
        try {
            val updatedSettings = viewModel.mapSettings(viewModel.updateEmailNotificationSettings.execute(newSettings))
            viewModel.settings = updatedSettings
            viewModel.resultLiveData.value = Result.Success(updatedSettings)
            viewModel.state.value = EmailNotificationSettingsState.SuccessState
        } catch (exception: UpdateEmailNotificationSettingsException) {
            // Only this exception type is caught; others propagate to the caller of update.
            viewModel.state.value = EmailNotificationSettingsState.UpdateFailed(exception.errorCause, revertSettings)
        }
    }
}
