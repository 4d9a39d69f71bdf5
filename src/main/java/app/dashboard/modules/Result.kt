/*
 * Four-state result: idle, empty, success with data, or failure with an ErrorCause.
 */
package app.dashboard.modules

import app.map.error.ErrorCause

/**
 * The data-less states extend Result<Nothing>, which lets them stand in for any Result<T> because
 * T is covariant.
 */
sealed class Result<out T> {
    object Idle : Result<Nothing>()
    object Empty : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val errorCause: ErrorCause) : Result<Nothing>()
}
