/*
 * View contract for the terms flow, adding an acceptance callback to the loading and selection
 * callbacks.
 */
package app.terms

import app.activity.LoadingCallback
import app.activity.SelectionCallback

interface TermsView: LoadingCallback, SelectionCallback {
    fun onTermsAccepted()
}
