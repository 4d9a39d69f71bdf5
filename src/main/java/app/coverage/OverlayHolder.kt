package app.coverage

import androidx.lifecycle.Lifecycle

/**
 * Holds at most one overlay dialog together with the lifecycle it belongs to.
 */
internal class OverlayHolder(val lifecycle: Lifecycle) {

    var dialog: CoverageOverlayDialog? = null
}
