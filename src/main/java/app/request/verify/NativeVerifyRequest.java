/*
 * Builds the NativeVerify sign-in parameters: the PIN code, the tentative user id from the
 * session, the auth type, a bearer session kind, and device details with a fixed app version and
 * platform.
 */
package app.request.verify;

import app.device.info.DeviceInfo;
import app.auth.signin.SignInParams;
import app.notification.UserSession;
import app.util.AppExtensions;

import org.json.JSONException;

/*
 *  Use to verify new users.
 */
public class NativeVerifyRequest extends SignInParams {

    public NativeVerifyRequest(String pinCodeValue, String gcmId, String deviceId) {
        super("NativeVerify");
        try {
            put("verificationCode", pinCodeValue);
            // The session must already hold a user id at this point, such as the one
            // SignupResponseListener stores after signup.
            put("tentativeUserId", UserSession.Instance.getUserIdOrLogout());
            put("authType", "NativeVerify");
            setBearerSessionKind();
            setDeviceInfo(gcmId, deviceId, DeviceInfo.deviceModel, DeviceInfo.sdkVersion,
                    "2.1.1", "Android");
        } catch (JSONException e) {
            // A JSON failure is only logged, and the constructor returns with whatever fields were
            // put before it.
            AppExtensions.logException(e);
        }
    }
}
