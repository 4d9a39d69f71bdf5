/*
 * Builds the JSON body of a sign-in request by writing fields straight into this JSONObject. A
 * subclass passes its authType to the constructor, which only stores it; the value reaches the
 * JSON when setProviderAuth runs. setDeviceInfo adds six device keys, and setProviderAuth adds
 * authType, the provider code, a bearer session kind and, when the provider names one, the token.
 */
package app.auth.signin;

import app.auth.provider.SocialProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the parameters of a sign-in request.
 * Every child defines its own authType parameter.
 */
public abstract class SignInParams extends JSONObject {

    public SignInParams(String authType) {
        this.authType = authType;
    }

    /**
     * Final, so a subclass constructor calling it gets exactly this behaviour; SocialSignInParams
     * calls it right after super.
     */
    public final void setDeviceInfo(String deviceToken
            , String deviceId
            , String deviceModel
            , String deviceSystemVersion
            , String appVersion
            , String platform) {

        try {
            put(ResponseFields.DEVICE_TYPE, platform);
            put(ResponseFields.DEVICE_TOKEN, deviceToken);
            put(ResponseFields.DEVICE_ID, deviceId);
            put(ResponseFields.DEVICE_NAME, deviceModel);
            put(ResponseFields.DEVICE_SYSTEM_VERSION, deviceSystemVersion);
            put(ResponseFields.APP_VERSION, appVersion);
        } catch (JSONException e) {
            // A failing put is printed and ignored, so every key after it in this list is left
            // unwritten.
            e.printStackTrace();//'should not be'
        }
    }

    /**
     * Sets the parameter on request to inform server about session type we want to have.
     */
    public final void setBearerSessionKind() throws JSONException {
        put(RequestFields.SESSION_KIND, AuthType.BEARER_TOKEN);
    }

    /**
     * Specifies the social provider for authentication
     */
    public final void setProviderAuth(SocialProvider socialProvider, String token) throws JSONException {
        put(RequestFields.AUTH_TYPE, authType);
        put(RequestFields.PROVIDER, socialProvider.code);
        setBearerSessionKind();

        // For GOOGLE with token t this writes idToken=t; NONE has no param name, so its token is
        // not written.
        String tokenParamName = socialProvider.tokenParamName;
        if (tokenParamName != null)
            put(tokenParamName, token);
    }

    public final String authType;


    private static final class AuthType {
        static final String BEARER_TOKEN = "bearerToken";

    }

    private static final class RequestFields {
        static final String
                PROVIDER = "provider",
                SESSION_KIND = "sessionKind",
                AUTH_TYPE = "authType";
    }

    private static final class ResponseFields {
        static final String
                DEVICE_TYPE = "deviceType",
                DEVICE_TOKEN = "deviceToken",
                DEVICE_ID = "deviceId",
                DEVICE_NAME = "deviceName",
                DEVICE_SYSTEM_VERSION = "deviceSystemVersion",
                APP_VERSION = "appVersion";
    }
}
