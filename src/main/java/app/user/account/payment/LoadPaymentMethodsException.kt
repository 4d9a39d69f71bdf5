/*
 * Typed error carrying the ErrorCause when loading payment methods fails.
 */
package app.user.account.payment

import app.map.error.ErrorCause
import app.map.error.ErrorException

class LoadPaymentMethodsException(error: ErrorCause) : ErrorException(error)
