/*
 * Removes every cookie from the WebView cookie store, with no completion callback.
 */
package app.logout

import android.webkit.CookieManager
import app.user.account.logout.ClearAutomaticLoginInfo

class CookieClearer : ClearAutomaticLoginInfo {
    override fun clear() {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
