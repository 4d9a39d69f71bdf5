/*
 * Listener contract with a single callback, onContinue, for continuing a flow.
 */
package app.location.permission

interface ContinueListener {

    fun onContinue()
}
