/*
 * Clears stored login data for Facebook, Google and automatic login, in that order. If one clear
 * throws, the later ones are skipped.
 */
package app.user.account.logout

class ClearAllLoginInfo(
    private val clearFacebookLoginInfo: ClearFacebookLoginInfo,
    private val clearGoogleLoginInfo: ClearGoogleLoginInfo,
    private val clearAutomaticLoginInfo: ClearAutomaticLoginInfo
) {

    fun clearAll() {
        clearFacebookLoginInfo.clear()
        clearGoogleLoginInfo.clear()
        clearAutomaticLoginInfo.clear()
    }
}
