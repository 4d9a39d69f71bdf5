package app.location.logging

import app.util.createDirectory
import java.io.IOException

class StartLoggingContinuation(
  private val logger: MirozaLocationLogger
) {

  /**
   * Failure to create the directory is swallowed; writes recreate it if missing.
   */
  fun start() {
    try {
      createDirectory(logger.logFilesDirectoryPath)
    } catch (e: IOException) {
      // a directory that cannot be created is ignored
    }
  }
}
