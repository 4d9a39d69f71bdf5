package app.util

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

/** Creates the directory at path with its parents; throws IOException when it cannot be made. */
@Throws(IOException::class)
fun createDirectory(path: String) {
    val directory = File(path)
    if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Cannot create directory $path")
}

fun fileAt(path: String) = File(path)

/** The app-private file holding the location log of the day of calendar, e.g. "LocationLog_2024-3-9.txt". */
fun logFileName(calendar: Calendar) =
    "LocationLog_${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)}.txt"

/** Reads the whole stream as UTF-8 text and closes it. */
fun readStreamContent(inputStream: InputStream): String = inputStream.bufferedReader().use { it.readText() }
