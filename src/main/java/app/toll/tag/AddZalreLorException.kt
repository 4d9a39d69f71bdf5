package app.toll.tag

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * Thrown by AddZalreLor with the ErrorCause mapped from a Volley failure.
 */
class AddZalreLorException(error: ErrorCause) : ErrorException(error)
