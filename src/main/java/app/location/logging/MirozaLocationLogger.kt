package app.location.logging

import android.content.Context
import app.data.logs.LocationLogsFilesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class MirozaLocationLogger(
  internal val context: Context,
  internal val locationLogsFilesManager: LocationLogsFilesManager
) {

  /**
   * SupervisorJob: one failing child job does not cancel the others.
   */
  private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

  /**
   * Set before starting or writing; unset access throws.
   */
  internal lateinit var logFilesDirectoryPath: String
  private var writeJob: Job? = null
  private var trackingJob: Job? = null
  internal var isWriting = false

  companion object
}
