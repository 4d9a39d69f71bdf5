/*
 * Starts Google sign-in and turns its result into an AuthProfileInfo wrapped in a Result.
 * createSignInIntent builds and caches a client on first use and returns a Failure with a
 * localized message when none can be built. parseSignInResult reads the account from the returned
 * Intent, turns null names and emails into empty strings, and sorts API errors into a network
 * failure, Idle on cancel or a logged generic failure.
 */
package app.signin.google

import com.miroza.ptandroid.R
import android.content.Intent
import app.auth.provider.SocialProvider
import app.dashboard.modules.Result
import app.dashboard.modules.Result.Failure
import app.dashboard.modules.Result.Idle
import app.dashboard.modules.Result.Success
import app.map.error.ErrorCause
import app.onboarding.model.AuthProfileInfo
import app.util.AppExtensions.logException
import app.util.nullToEmpty
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import resources.StringResolver

class SignInIntentProvider(private val googleSignInClientBuilder: GoogleSignInClientBuilder,
                           private val resourcesProvider: StringResolver) {

    private var configuredClient: GoogleSignInClient? = null

    /**
     * A cached client skips the builder; otherwise the builder is called again, so a failed
     * attempt is retried on the next request.
     */
    fun createSignInIntent(): Result<Intent> =
            configuredClient?.let { Success(it.signInIntent) } ?: run {
                configuredClient = googleSignInClientBuilder.buildClient()

                // If null afterwards we can't recover from it
                return@run configuredClient?.let { Success(it.signInIntent) }
                        ?: Failure(ErrorCause(resourcesProvider.getString(R.string.google_sign_in_error_gps_not_available), true))
            }

    fun parseSignInResult(intent: Intent?): Result<AuthProfileInfo> {
        val task = GoogleSignIn.getSignedInAccountFromIntent(intent)

        return try {
            // getResult throws ApiException when the task failed; a successful task with a null
            // account yields the empty profile instead.
            task.getResult(ApiException::class.java)?.let {
                parseGoogleSignInAccount(it)
            } ?: Success(AuthProfileInfo.EMPTY)
        } catch (ex: ApiException) {
            when (ex.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> Failure(ErrorCause(resourcesProvider.getString(R.string.generic_network_error)))
                // A user cancel maps to Idle, so it produces neither a profile nor an error
                // message.
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> Idle
                else -> {
                    // Only status codes other than network error and cancel are logged.
                    logException(ex, "Error occured", true)
                    Failure(ErrorCause(resourcesProvider.getString(R.string.generic_error)))
                }
            }
        }
    }

    private fun parseGoogleSignInAccount(account: GoogleSignInAccount) =
            Success(AuthProfileInfo(
                    nullToEmpty(account.givenName),
                    nullToEmpty(account.familyName),
                    nullToEmpty(account.email),
                    SocialProvider.GOOGLE,
                    account.idToken
            ))
}
