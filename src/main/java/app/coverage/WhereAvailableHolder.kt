/*
 * Pairs a lifecycle with a nullable WhereAvailableDialog slot, initially empty.
 */
package app.coverage

import androidx.lifecycle.Lifecycle

class WhereAvailableHolder(val lifecycle: Lifecycle) {

    var dialog: WhereAvailableDialog? = null
}
