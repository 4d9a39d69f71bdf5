package app.toll.tag

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * Thrown by RemoveZalreLor with the ErrorCause mapped from a Volley failure.
 */
class RemoveZalreLorException(error: ErrorCause) : ErrorException(error)
