/*
 * Turns a Facebook Graph JSON reply into a Result on the view model's resultLiveData: a profile
 * built from the name and email fields, or a Failure carrying the network_error string.
 */
package app.facebook.profile

import app.util.AppExtensions.logException
import com.miroza.ptandroid.R
import app.auth.provider.SocialProvider
import app.dashboard.modules.Result
import app.map.error.ErrorCause
import app.onboarding.model.AuthProfileInfo
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import org.json.JSONObject

class FacebookProfileCallback(private val viewModel: FacebookProfileViewModel) : GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(data: JSONObject?, response: GraphResponse?) {
        try {
            if (data == null) {
                viewModel.resultLiveData.value = Result.Failure(
                        ErrorCause(viewModel.resourcesProvider.getString(R.string.network_error)))
            } else {
                // optString with a default gives an empty string for a missing field, so absent
                // fields never fail the request.
                val firstName = data.optString("first_name", "")
                val lastName = data.optString("last_name", "")
                val email = data.optString("email", "")

                // The token is read from the current Facebook session at callback time and is null
                // when none is active.
                val profileInfo = AuthProfileInfo(firstName, lastName, email
                        , SocialProvider.FACEBOOK, AccessToken.getCurrentAccessToken()?.token)

                viewModel.resultLiveData.value = Result.Success(profileInfo)
            }
        } catch (e: JSONException) {
            // Logs, then posts the same network_error failure as the null-data path.
            logException(e, "error loading FB profile", true)
            viewModel.resultLiveData.value =
                    Result.Failure(ErrorCause(viewModel.resourcesProvider.getString(R.string.network_error)))
        }
    }
}
