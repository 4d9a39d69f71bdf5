/*
 * Clears the stored automatic, Facebook and Google sign-ins in that order.
 */
package app.core.main.domain.dashboard.screen.session

import app.user.account.logout.ClearAutomaticLoginInfo
import app.user.account.logout.ClearFacebookLoginInfo
import app.user.account.logout.ClearGoogleLoginInfo

/** Forgets every stored sign-in after a log out. */
class SessionClearer(
    private val automaticLogin: ClearAutomaticLoginInfo,
    private val facebookLogin: ClearFacebookLoginInfo,
    private val googleLogin: ClearGoogleLoginInfo
) {
    fun clear() {
        // Each clear runs in turn, so if one throws, the ones after it do not run.
        automaticLogin.clear()
        facebookLogin.clear()
        googleLogin.clear()
    }
}
