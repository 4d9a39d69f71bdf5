/*
 * Holds one call's outcome, either a non-null value or an exception.
 */
package app.network.api

sealed class Result<T> {
    data class Success<T : Any>(val value: T) : Result<T>()
    data class Error<T>(val error: Exception) : Result<T>()
}
