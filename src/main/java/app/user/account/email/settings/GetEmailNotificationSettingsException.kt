/*
 * Typed error carrying the ErrorCause when email-settings fetching fails.
 */
package app.user.account.email.settings

import app.map.error.ErrorCause
import app.map.error.ErrorException

class GetEmailNotificationSettingsException(error: ErrorCause) : ErrorException(error)
