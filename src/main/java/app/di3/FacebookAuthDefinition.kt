/*
 * Koin definition that builds an AuthWithFacebook from a FragmentActivity and a sign-in callback.
 * The caller must pass both as parameters, in that order.
 */
package app.di3

import app.signin.SignInCallbacks as SignInCallback
import com.miroza.ptandroid.infrastructure.user.auth.AuthWithFacebook
import org.koin.core.definition.Definition

val FacebookAuthDefinition : Definition<AuthWithFacebook> = { (activity: androidx.fragment.app.FragmentActivity, callback: SignInCallback) ->
    AuthWithFacebook(activity, callback)
}
