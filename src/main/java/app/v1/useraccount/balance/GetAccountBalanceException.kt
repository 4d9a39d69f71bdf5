package app.v1.useraccount.balance

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * GetAccountBalanceException is thrown whenever a call to the API service fails
 */
class GetAccountBalanceException(error: ErrorCause) : ErrorException(error)
