package app.location.logging

import android.content.Context
import app.data.logs.LocationLogsFilesManager
import app.geo.model.GpsLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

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
  @JvmField internal var isWriting = false

  /** Makes sure the log directory (the app files directory unless set) exists. */
  fun startLogging() {
    if (!::logFilesDirectoryPath.isInitialized) logFilesDirectoryPath = context.filesDir.path
    writeJob = scope.launch(Dispatchers.IO) { StartLoggingContinuation(this@MirozaLocationLogger).start() }
  }

  /** Cancels a running write or tracking job. */
  fun stop() {
    writeJob?.takeIf { it.isActive }?.cancel()
    trackingJob?.takeIf { it.isActive }?.cancel()
  }

  /** Appends the moving fixes to the day's log file. */
  fun writeLocations(locations: Array<GpsLocation>) {
    writeJob = scope.launch(Dispatchers.IO) { WriteLocationsContinuation(this@MirozaLocationLogger, locations).write() }
  }

  companion object
}
