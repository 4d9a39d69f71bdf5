package app.signin

import app.request2.AuthError
import app.request2.AuthSuccessData

/**
 * Cancellation has its own callback, kept apart from failure.
 */
interface SignInCallbacks {
    fun onAuthSuccess(data: AuthSuccessData)

    fun onAuthFailure(error: AuthError)

    fun onAuthCancelled()
}
