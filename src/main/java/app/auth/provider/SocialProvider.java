package app.auth.provider;

/**
 * Social sign-in providers.
 */
public enum SocialProvider {
    /**
     * The constant describes "Login with Google".
     */
    GOOGLE("go", "idToken", true),
    /**
     * The constant describes "Login with Facebook".
     */
    FACEBOOK("fb", "accessToken", true),
    /**
     * No social provider.
     */
    NONE(null, null, false);

    /**
     * This is null for NONE, so setProviderAuth removes the provider key.
     */
    public final String code;

    /**
     * The name of request parameter containing token for the Provider, like
     * "idToken" or "accessToken".
     */
    public final String tokenParamName;
    public final boolean requiresToken;

    /**
     * tokenName is stored as tokenParamName. A null value means no token parameter is sent.
     */
    SocialProvider(String code, String tokenName, boolean requiresToken) {
        this.code = code;
        this.tokenParamName = tokenName;
        this.requiresToken = requiresToken;
    }

}
