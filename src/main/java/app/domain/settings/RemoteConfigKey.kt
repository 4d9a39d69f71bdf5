/*
 * Lists the remote config parameter names and the value each one falls back to;
 * RemoteConfigFetchInit turns these pairs into the Firebase defaults.
 */
package app.domain.settings

import android.os.Build

enum class RemoteConfigKey(val key: String, val defaultValue: Any) {
    ABOUT_SCREEN_VERSION_COLOR("aboutScreenVersionColor", false),
    SIGN_UP_LOCATION_PERMISSION_POPUP_DISABLED("signUpLocationPermissionPopupDisabled", false),
    /**
     * The default is a Long (0L), unlike the Boolean flags around it.
     */
    SIGN_UP_ACTIVATION_FLOW("signUpActivationFlow", 0L),
    ACCOUNT_DEACTIVATED_NOTES("textDeactivationInfo", ""),
    GOOGLE_SIGN_IN_SERVER_CLIENT_ID("androidGoogleAuthClientId", ""),
    TOLL_TAGS_ENABLED("tollTagsEnabled", false),
    GAS_PARKING_FEATURE_ENABLED("gasAndParkingFlowEnabled", false),
    /**
     * The default is an Int API level constant, not a Long.
     */
    MINIMUM_SUPPORTED_OS_CODE("minimumSupportedOSVersionCode", Build.VERSION_CODES.LOLLIPOP);

    companion object {
        val sampleIds = arrayOf(1L,2L,3L);
    }
}
