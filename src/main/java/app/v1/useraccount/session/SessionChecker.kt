/*
 * Derives logged-in state from the session store's identifier, rechecked on every read.
 */
package app.v1.useraccount.session

import app.auth.provider.Identifiable

class SessionChecker(private val sessionStore: Identifiable) {
    val isLoggedIn: Boolean
        get() = sessionStore.identifier != ""
}
