/*
 * Builds the social sign-in parameters from the token, client id and device details, adds
 * provider-specific credentials, and sends the sign-in request through paidTollsService.
 * SignInRequestCallback receives this lambda so that it can read the same flowState when the
 * result arrives.
 */
package app.callbacks

import app.device.info.DeviceInfo
import app.auth.provider.SocialProvider
import app.auth.signin.SocialSignInParams
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.miroza.ptandroid.MiroZaApp

class SignInTokenLambda(
    val flowState: SignInFlowState,
    private val clientId: String
) : (String) -> Unit {

    override fun invoke(token: String) {
        val params = SocialSignInParams(
                token,
                clientId,
                DeviceInfo.deviceModel,
                DeviceInfo.sdkVersion,
                "2.1.1",
                "Android")

        // Facebook and Google take their credential from the SDK's current session, and that
        // credential may be null. NONE sends the email and password that were entered and marks
        // the request as a native sign-in.
        when (flowState.provider) {
            SocialProvider.FACEBOOK -> {
                params.setProviderAuth(SocialProvider.FACEBOOK,
                        AccessToken.getCurrentAccessToken()?.token)
            }
            SocialProvider.GOOGLE -> {
                val idToken = GoogleSignIn.getLastSignedInAccount(MiroZaApp.appContext)?.idToken
                params.setProviderAuth(SocialProvider.GOOGLE, idToken)
            }
            SocialProvider.NONE -> {
                params.put("email", flowState.email)
                params.put("password", flowState.password)
                params.put("authType", "NativeSignIn")
                params.setBearerSessionKind()
            }
        }
        val screen = flowState.screen
        // The screen's request sender and a callback tied back to this lambda are passed along
        // with the parameters.
        screen.sessionInfoLazy.value.paidTollsService.signInUser2(
                screen.requestSender, params, SignInRequestCallback(this)
        )
    }
}
