package com.miroza.ptandroid.infrastructure.social.login.analytics

import analytics.core.Property
import analytics.core.TrackerDispatcher
import app.auth.provider.SocialProvider
import org.koin.core.KoinComponent
import org.koin.core.inject

/** Records the identity provider when the user is logged in with Facebook. */
class LoginAnalytics : KoinComponent {
    private val analytics: TrackerDispatcher by inject()

    fun onFacebookLogin() = analytics.notifyProperty(Property("identity_provider", SocialProvider.FACEBOOK.name))
}
