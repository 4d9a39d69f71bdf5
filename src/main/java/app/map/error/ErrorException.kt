/*
 * Abstract runtime exception that subclasses build around one ErrorCause.
 */
package app.map.error

abstract class ErrorException(val errorCause: ErrorCause) : RuntimeException()
