package app.v1.useraccount

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * ChangeUserNameException is thrown when a change name request fails
 */
class ChangeUserNameException(error: ErrorCause) : ErrorException(error)
