package com.miroza.ptandroid.domain.user.listener

import app.location.permission.ContinueListener

/** The allow-location popup's continue button finishes the sign-in without a location. */
interface SignInListener : ContinueListener {
    fun onSignInComplete()

    override fun onContinue() = onSignInComplete()
}
