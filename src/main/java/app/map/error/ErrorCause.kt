/*
 * Carries an error message and a recoverable flag defaulting to true.
 */
package app.map.error

data class ErrorCause(val message: String, val recoverable: Boolean = true)
