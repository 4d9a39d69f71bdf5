/*
 * Declares the sign-in success, failure and cancel callbacks, using Facebook's token and exception
 * types.
 */
package app.signin

import com.facebook.AccessToken as AuthSuccessData
import com.facebook.FacebookException as AuthError

interface SignInCallbacks {
    fun onAuthSuccess(data: AuthSuccessData?)

    fun onAuthFailure(error: AuthError)

    fun onAuthCancelled()
}
