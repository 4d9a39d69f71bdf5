/*
 * Error type carrying the ErrorCause from a failed payment confirmation.
 */
package app.toll.scan

import app.map.error.ErrorCause
import app.map.error.ErrorException

class ConfirmScannedTollInfoPaymentException(error: ErrorCause) : ErrorException(error)
