package session.provider

import app.auth.provider.Identifiable
import app.notification.User

class UserSessionProvider:Identifiable {
    /**
     * Read from User.Instance on every access, so it follows the current session.
     */
    override val identifier: String get() = User.Instance.userSession
}
