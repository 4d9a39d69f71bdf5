package app.data.logs

import app.geo.model.GpsLocation
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Where the location logger writes its daily files: app-private files opened by name (the
 * monitoring service, through its Context), one serialized record per fix.
 */
interface LocationLogsFilesManager {
    @Throws(FileNotFoundException::class)
    fun openFileOutput(name: String, mode: Int): FileOutputStream
    fun serializeTollRecord(location: GpsLocation): String
    /** The last write failure, for the logs sent to support. */
    var errorSummary: String?
}
