/*
 * Error type carrying the ErrorCause from a failed transponder fetch.
 */
package app.toll.tag

import app.map.error.ErrorCause
import app.map.error.ErrorException

class GetTranspondersException(error: ErrorCause) : ErrorException(error)
