/*
 * Typed error carrying the ErrorCause when fetching notifications fails.
 */
package app.user.notification

import app.map.error.ErrorCause
import app.map.error.ErrorException

class GetUserNotificationsException(error: ErrorCause) : ErrorException(error)
