package app.logout

import app.request2.session.SessionManager
import app.user.account.logout.ClearFacebookLoginInfo

class CacheClearer : ClearFacebookLoginInfo {
    override fun clear() {
        // Clears this login type by logging out the shared SessionManager instance.
        SessionManager.getInstance().logout()
    }
}
