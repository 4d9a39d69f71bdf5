/*
 * ResultCallback for the token-based sign-up path. Each outcome builds a fresh sign-up listener
 * pair from the screen and the request. A success JSON goes to the response listener, while a
 * failure message is wrapped in a VolleyError for the error listener; a null listener makes either
 * call do nothing.
 */
package app.callbacks

import app.net.callbacks.ResultCallback
import app.request.socialregister.SocialRegisterRequest
import com.android.volley.VolleyError
import com.miroza.ptandroid.SignUpScreen

class SignUpCallback(
    private val outer: SignUpTokenHandler,
    private val signUpParameters: SocialRegisterRequest,
) : ResultCallback {
    override fun onSuccess(response: org.json.JSONObject) {
        val screen = outer.owner.screen
        val responseListener = SignUpScreen.createSignUpListener(screen, true, signUpParameters).responseListener
        responseListener?.onResponse(response)
    }

    override fun onFailure(message: String?) {
        val screen = outer.owner.screen
        val forwarding = SignUpScreen.createSignUpListener(screen, true, signUpParameters)
        val error = VolleyError(message)
        forwarding.errorListener?.onErrorResponse(error)
    }
}
