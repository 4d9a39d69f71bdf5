package app.v1.zalrelor.options

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * GetZalreLorOptionsException is thrown whenever a call to the API service fails
 */
class GetZalreLorOptionsException(error: ErrorCause) : ErrorException(error)
