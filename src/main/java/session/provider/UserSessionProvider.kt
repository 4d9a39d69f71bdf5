/*
 * Exposes the current session token as the identifier and reads it again on every access.
 */
package session.provider

import app.auth.provider.Identifiable
import app.notification.UserSession

class UserSessionProvider:Identifiable {
    override val identifier: String get() = UserSession.Instance.sessionToken
}
