package app.v1.useraccount.deactivation

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * DeactivateAccountException is thrown whenever a call to the API service fails
 */
class DeactivateAccountException(error: ErrorCause) : ErrorException(error)
