/*
 * Sign-in parameters whose authType is "SocialSignIn", filled with device info at construction; a
 * caller then adds the provider and token through setProviderAuth.
 */
package app.auth.signin;

/**
 * Sign-in request parameters with the "SocialSignIn" authType.
 */
public class SocialSignInParams extends SignInParams {

    public SocialSignInParams(String deviceToken
            , String deviceId
            , String deviceName
            , String deviceSystemVersion
            , String appVersion
            , String platform) {

        super(AuthType.SOCIAL);
        setDeviceInfo(deviceToken, deviceId, deviceName, deviceSystemVersion, appVersion, platform);
    }

    private static final class AuthType {
        private static final String SOCIAL = "SocialSignIn";
    }
}
