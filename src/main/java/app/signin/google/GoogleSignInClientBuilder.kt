/*
 * Builds a Google sign-in client from a server client id read from remote config. When that id is
 * empty it returns null, and the callers in the logout and sign-in classes then leave their cached
 * client null and try again later.
 */
package app.signin.google

import android.content.Context
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GoogleSignInClientBuilder(private val featureResolver: RemoteConfigSource,
                                private val context: Context) {

    fun buildClient(): GoogleSignInClient? {
        val serverClientId = featureResolver.getString(RemoteConfigKey.GOOGLE_SIGN_IN_SERVER_CLIENT_ID)
        return if (serverClientId.isNotEmpty()) {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(serverClientId)
                    .build()
            GoogleSignIn.getClient(context, options)
        } else null
    }
}
