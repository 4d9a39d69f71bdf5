/*
 * Typed error carrying the ErrorCause when email-settings updating fails.
 */
package app.user.account.email.settings

import app.map.error.ErrorCause
import app.map.error.ErrorException

class UpdateEmailNotificationSettingsException(error: ErrorCause) : ErrorException(error)
