/*
 * States an email-settings update passes through; UpdateFailed carries the error and the settings
 * to revert to.
 */
package app.presentation.account.email.settings

import app.map.error.ErrorCause

sealed class EmailNotificationSettingsState {
    object IdleState : EmailNotificationSettingsState()
    object LoadingState : EmailNotificationSettingsState()
    data class UpdateFailed(val errorCause: ErrorCause, val settingsToRevert: EmailNotificationsSettings) : EmailNotificationSettingsState()
    object SuccessState : EmailNotificationSettingsState()
}
