package app.logout

import com.facebook.login.LoginManager
import app.user.account.logout.ClearFacebookLoginInfo

class CacheClearer : ClearFacebookLoginInfo {
    override fun clear() {
        // Clears this login type by logging out the shared LoginManager instance.
        LoginManager.getInstance().logOut()
    }
}
