package app.toll.tag

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * Thrown by AttachZalreLor with the ErrorCause mapped from a Volley failure.
 */
class AttachZalreLorException(error: ErrorCause) : ErrorException(error)
