package app.logout

import app.signin.google.GoogleSignInClientBuilder
import app.user.account.logout.ClearGoogleLoginInfo
import com.google.android.gms.auth.api.signin.GoogleSignInClient

/**
 * Signs out of Google through a client built on first use; if the builder returns null, nothing is
 * cached and the next call tries to build again.
 */
class GoogleSignOut(private val googleSignInClientBuilder: GoogleSignInClientBuilder) : ClearGoogleLoginInfo {
    private var cachedClient: GoogleSignInClient? = null

    override fun clear() {
        cachedClient?.signOut() ?: run {
            cachedClient = googleSignInClientBuilder.buildClient()
            cachedClient?.signOut()
        }
    }
}
