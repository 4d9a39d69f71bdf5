/*
 * Appends each moving fix to a log file through LocationLogsFilesManager, reopening the file in
 * append mode for every record. The shared isWriting flag on the logger is raised while the loop
 * runs.
 */
package app.location.logging

import android.content.Context
import app.geo.model.GpsLocation
import app.util.createDirectory
import app.util.fileAt
import app.util.logFileName
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Calendar

class WriteLocationsContinuation(
  private val logger: MirozaLocationLogger,
  private val locations: Array<GpsLocation>
) {

  fun write() {
    logger.isWriting = true
    for (it in locations)
      // Near-still fixes are skipped; for example, speed 0.05 writes nothing and 0.2 writes one
      // record.
      if (it.speed > 0.1f) {
        val children = fileAt(logger.logFilesDirectoryPath)
        var outputStream: FileOutputStream? = null
        var writer: OutputStreamWriter? = null
        try {
          // Recreates the log directory if it is missing at the moment a fix is written.
          if (!children.exists()) {
            createDirectory(logger.logFilesDirectoryPath)
          }
          val path = logFileName(Calendar.getInstance())
          outputStream =
            logger.locationLogsFilesManager.openFileOutput(path, Context.MODE_APPEND)
          writer = OutputStreamWriter(outputStream, StandardCharsets.UTF_8)
          val tollRecord =
            logger.locationLogsFilesManager.serializeTollRecord(it)
          // The trailing comma separates records, so repeated calls build a comma-joined sequence
          // in the file.
          writer.write(tollRecord + ",")
        } catch (ex: IOException) {
          // I/O failures are recorded on the manager rather than thrown, and the loop moves on to
          // the next fix.
          logger.locationLogsFilesManager.errorSummary = "Unable to write to file: $ex"
        } catch (ex: Exception) {
          ex.printStackTrace()
        } finally {
          try {
            // The nested finally blocks let each later close run even when an earlier flush or
            // close throws.
            try {
              writer?.flush()
            } finally {
              try {
                writer?.close()
                outputStream?.flush()
              } finally {
                outputStream?.close()
              }
            }
          } catch (ex: Exception) {
            ex.printStackTrace()
          }
        }
      }
    logger.isWriting = false
  }
}
