/*
 * Contract for a start/stop stream of location fixes pushed to a callback.
 */
package app.location.tracking

import android.location.Location

interface LocationSource {
  fun stop()

  fun start(
    intervalMs: Long, fastestIntervalMs: Long, callback: (Location) -> Unit
  )
}
