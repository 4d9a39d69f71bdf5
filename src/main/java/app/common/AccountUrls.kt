package app.common

import app.location.base.ServerUrls

/** The account's e-mail subscription settings: read with GET, saved with PUT. */
fun accountDetailsUrl(): String = ServerUrls.serverUrl() + "/v2/users/me/email-subscriptions/"
