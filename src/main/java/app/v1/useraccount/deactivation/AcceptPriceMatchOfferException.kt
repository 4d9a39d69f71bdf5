package app.v1.useraccount.deactivation

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * AcceptPriceMatchOfferException is thrown whenever a call to the API service fails
 */
class AcceptPriceMatchOfferException(error: ErrorCause) : ErrorException(error)
