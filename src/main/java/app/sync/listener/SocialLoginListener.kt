/*
 * Declares a single callback that receives a login outcome as string key-value pairs.
 */
package app.sync.listener

interface SocialLoginListener {

    fun onLoginResult(loginResult: Map<String, String>)
}
