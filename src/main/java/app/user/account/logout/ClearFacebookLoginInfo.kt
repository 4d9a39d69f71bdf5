/*
 * Abstraction for wiping saved Facebook login data during logout.
 */
package app.user.account.logout

interface ClearFacebookLoginInfo {

    fun clear()
}
