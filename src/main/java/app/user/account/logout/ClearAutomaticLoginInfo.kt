/*
 * Abstraction for wiping saved automatic-login data during logout.
 */
package app.user.account.logout

interface ClearAutomaticLoginInfo {

    fun clear()
}
