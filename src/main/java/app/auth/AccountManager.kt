package app.auth

import app.notification.UserSession

/** The signed-in state of the app's account. */
class AccountManager {
    fun isLoggedIn(): Boolean = UserSession.Instance.isLoggedIn()
}
