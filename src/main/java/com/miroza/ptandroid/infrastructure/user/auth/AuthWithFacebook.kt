package com.miroza.ptandroid.infrastructure.user.auth

import app.request2.ActivityResultListener
import app.request2.FacebookCallback
import app.request2.FacebookException
import app.request2.common.CallbackManagerImpl
import app.request2.login.LoginConfig
import app.request2.login.LoginManager
import app.request2.login.LoginResult
import app.signin.SignInCallbacks
import app.user.social.facebook.FacebookLoginConstants
import support.fragment.app.FragmentActivity
import support.lifecycle.Lifecycle
import support.lifecycle.LifecycleObserver
import support.lifecycle.OnLifecycleEvent

/**
 * Forwards each login outcome unchanged to callback; the observer registered in init ties
 * unregistering to the activity's lifecycle.
 */
class AuthWithFacebook(private val activity: FragmentActivity, private val callback: SignInCallbacks) :
    LifecycleObserver, FacebookCallback<LoginResult> {
    private val callbackManager: ActivityResultListener =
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
        // Registered before startLogin so the login result reaches this object's onSuccess,
        // onCancel or onError.
        loginManager.registerCallback(callbackManager, this)
        loginManager.setPermissions(
            FacebookLoginConstants.PERMISSIONS.READ_PERMISSIONS
        )
        val loginConfig = LoginConfig(FacebookLoginConstants.PERMISSIONS.READ_PERMISSIONS)
        val loginRequest = loginManager.createLoginRequest(loginConfig)
        loginManager.startLogin(LoginManager.ActivityStarter(activity), loginRequest)
    }

    init {
        // Registered at construction so cleanup runs on ON_DESTROY without callers invoking it.
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_DESTROY
    )
    /**
     * Undoes the registration that login makes for callbackManager.
     */
    fun cleanup() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }
}
