/*
 * Pairs a lifecycle with a nullable CoverageOverlayDialog slot, initially empty.
 */
package app.coverage

import androidx.lifecycle.Lifecycle

class OverlayHolder(val lifecycle: Lifecycle) {

    var dialog: CoverageOverlayDialog? = null
}
