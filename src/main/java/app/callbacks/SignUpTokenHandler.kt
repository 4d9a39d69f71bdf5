/*
 * Builds and sends the sign-up request once a token string arrives, joining it with the instance
 * id and the owning InstanceIdHandler's screen, form values and auth provider. Form fields go into
 * a SocialRegisterRequest. Google and Facebook add a provider token and device info, while the
 * plain path adds email and password. If the provider's requiresToken flag is set, the request
 * goes through the paid-tolls service with SignUpCallback; otherwise it is posted to the
 * tentative-users path on the shared Volley queue.
 */
package app.callbacks

import app.util.AppExtensions
import com.miroza.ptandroid.MiroZaApp
import com.miroza.ptandroid.SignUpScreen
import app.auth.provider.SocialProvider
import app.device.info.DeviceInfo
import app.geofence.log.net.HeaderObjectRequest
import app.notification.RequestManager
import app.profile.signup.SignUpFormInputValues
import app.request.socialregister.SocialRegisterRequest
import app.util.text.TextUtils2
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn

class SignUpTokenHandler(
    val owner: InstanceIdHandler,
    private val instanceId: String,
) : (String) -> Unit {

    override fun invoke(token: String) {
        val formValues: SignUpFormInputValues = owner.prefs
        val firstName = formValues.firstName
        val lastName = formValues.lastName
        val inputEmail = formValues.inputEmail
        val phoneNumber = formValues.phoneNumber
        val password = formValues.password
        val promoCode = formValues.promoCode
        val authService = owner.authService
        val stateKey = owner.screen.stateKey
        val selectedAverageTollFrequency = formValues.selectedAverageTollFrequency
        val selectedStateOfResidence = formValues.selectedStateOfResidence

        // Phone is not a constructor argument, so it enters the JSON only through the put below.
        val request = SocialRegisterRequest(
            firstName,
            lastName,
            inputEmail,
            promoCode
        )
        // A JSONException here is only logged, and the request continues without the fields that
        // failed.
        try {
            request.put("firstName", firstName)
            request.put("lastName", lastName)
            request.put("phone", phoneNumber)
            request.put("promoCode", promoCode)
        } catch (e: org.json.JSONException) {
            AppExtensions.logException(e)
        }
        try {
            when (authService) {
                SocialProvider.GOOGLE -> {
                    // The account must be non-null here.
                    val account = GoogleSignIn.getLastSignedInAccount(MiroZaApp.appContext)

                    // A missing Google account or Facebook token makes !! throw a
                    // NullPointerException, which the JSONException handler below does not catch.
                    request.setProviderAuth(authService, account!!.idToken)
                    // An entered email equal to the screen's stateKey is sent as an empty string;
                    // any other value is sent as typed.
                    request.put("email",
                        if (inputEmail == stateKey) "" else inputEmail)
                    // Device info carries the received token, the stored instance id, the device
                    // model, the SDK version, and two fixed strings.
                    request.setDeviceInfo(token,
                        instanceId,
                        DeviceInfo.deviceModel,
                        DeviceInfo.sdkVersion, "2.1.1", "Android")
                }
                SocialProvider.FACEBOOK -> {
                    request.setProviderAuth(authService, AccessToken.getCurrentAccessToken()!!.token)
                    request.put("email",
                        if (inputEmail == stateKey) "" else inputEmail)
                    request.setDeviceInfo(token,
                        instanceId,
                        DeviceInfo.deviceModel,
                        DeviceInfo.sdkVersion, "2.1.1", "Android")
                }
                // Without a provider, the credentials are the typed email and password, and no
                // device info is added.
                SocialProvider.NONE -> {
                    request.put("email", inputEmail)
                    request.put("password", password)
                }
            }
            // The selected frequency is looked up in tollsPerMonthCodes and that code is sent; the
            // state of residence is sent as selected.
            request.put("surveyAvgTollFrequency",
                SocialRegisterRequest.tollsPerMonthCodes[selectedAverageTollFrequency])
            request.put("surveyStateOfResidence", selectedStateOfResidence)
        } catch (ex: org.json.JSONException) {
            AppExtensions.logException(ex, "Error occured", true)
        }
        // The sending path depends on the provider's requiresToken flag, not on which branch of
        // the when ran.
        val isExternalAuth = owner.authService.requiresToken
        if (isExternalAuth) {
            val appServices = owner.screen.loggerLazy.value
            val request2 = appServices.paidTollsService
            val sender = owner.screen.requestSender
            // SignUpCallback gets this handler so it can reach the screen through owner, and it
            // gets the same request to build its listeners.
            request2.signInUser2(sender,
                request,
                SignUpCallback(this, request))
        } else {
            val listener2 = owner.screen
            val networkService = listener2.networkService
            // The false flag here differs from the true that SignUpCallback passes on the token
            // path.
            val forwarding = SignUpScreen.createSignUpListener(listener2, false, request)
            val requestManager = RequestManager.Instance
            // Method 1 is POST in Volley; the error listener is wrapped by the network service,
            // and the request gets the retry policy and the SignUpScreen tag.
            val volleyRequest = TextUtils2.applyRetryPolicyAndTag(networkService,
                HeaderObjectRequest(1,
                    TextUtils2.appendPrefixed(StringBuilder(), "/v2/tentative-users/"),
                    request,
                    forwarding.responseListener,
                    networkService.wrapListener(forwarding.errorListener)),
                "SignUpScreen")
            // Adding the request to the shared queue starts it, and its result comes back through
            // the forwarding listeners.
            requestManager.requestQueue.add(volleyRequest)
        }
    }
}
