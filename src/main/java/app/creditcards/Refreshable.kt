/*
 * An OnValueSelectedListener that also exposes a refresh operation to callers.
 */
package app.creditcards

import app.dashboard.livedata.OnValueSelectedListener

interface Refreshable: OnValueSelectedListener {
        fun refresh()
}
