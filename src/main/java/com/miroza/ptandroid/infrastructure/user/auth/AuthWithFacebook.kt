/*
 * Starts a Facebook login from a FragmentActivity and forwards the outcome to a SignInCallbacks
 * instance. The constructor subscribes this object to the activity's lifecycle. login() binds this
 * object to the LoginManager singleton through its own callbackManager, then starts login with the
 * fixed permission list. The SDK then calls onSuccess, onCancel or onError, each passing the
 * result straight through. On destroy the binding is removed.
 */
package com.miroza.ptandroid.infrastructure.user.auth

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import app.signin.SignInCallbacks
import app.user.social.facebook.FacebookLoginConstants
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AuthWithFacebook(private val activity: FragmentActivity, private val callback: SignInCallbacks) :
    LifecycleObserver, FacebookCallback<LoginResult> {
    val callbackManager: CallbackManager =
        CallbackManagerImpl()

    override fun onSuccess(result: LoginResult) {
        callback.onAuthSuccess(result.accessToken)
    }

    override fun onCancel() {
        callback.onAuthCancelled()
    }

    override fun onError(error: FacebookException) {
        callback.onAuthFailure(error)
    }

    fun login() {
        val loginManager = LoginManager.getInstance()
        // Registration repeats on every login() call, so a login's result reaches this instance
        // only after this line has run.
        loginManager.registerCallback(callbackManager, this)
        val loginConfig = LoginConfiguration(FacebookLoginConstants.PERMISSIONS)
        loginManager.logIn(activity, loginConfig)
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_DESTROY
    )
    /**
     * Runs at ON_DESTROY so the singleton LoginManager stops keeping a callback tied to an
     * activity that has been destroyed.
     */
    fun cleanup() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }
}
