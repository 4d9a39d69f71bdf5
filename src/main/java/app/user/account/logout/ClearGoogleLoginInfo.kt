/*
 * Abstraction for wiping saved Google login data during logout.
 */
package app.user.account.logout

interface ClearGoogleLoginInfo {

    fun clear()
}
