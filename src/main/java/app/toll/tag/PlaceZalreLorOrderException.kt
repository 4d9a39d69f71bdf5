package app.toll.tag

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * Thrown by PlaceZalreLorOrder with the ErrorCause mapped from a Volley failure.
 */
class PlaceZalreLorOrderException(error: ErrorCause) : ErrorException(error)
