/*
 * Error type carrying the ErrorCause from a failed toll info fetch.
 */
package app.toll.scan

import app.map.error.ErrorCause
import app.map.error.ErrorException

class GetScannedTollInfoException(error: ErrorCause) : ErrorException(error)
