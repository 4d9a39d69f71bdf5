/*
 * Typed error carrying the ErrorCause when marking notifications read fails.
 */
package app.user.notification

import app.map.error.ErrorCause
import app.map.error.ErrorException

class SendNotificationReadException(error: ErrorCause) : ErrorException(error)
