/*
 * Starts logging on the logger's IO scope. It opens a log file and clears the logcat buffer. It
 * then copies each System.out info line from logcat into the file, switching to a new file
 * whenever the count passes 2 MiB.
 */
package app.devicelog

import android.util.Log
import kotlinx.coroutines.launch
import java.io.IOException

fun DeviceLogger.startLogging() {
    scope.launch {
        try {
            openNewLogFile()

            Runtime.getRuntime().exec("logcat -c").waitFor()
            logProcess = Runtime.getRuntime().exec("logcat System.out:I *:S")

            // Blocks until the stream ends or fails, for example when stopLogging closes it.
            logProcess!!.inputStream.bufferedReader().forEachLine {
                bufferedLog?.append(it)?.append('\n')

                // Counts characters plus the newline, not encoded bytes.
                logSize += (it.length + 1)
                // if the log size is larger than 2 megabytes
                if (logSize > 2 * 1024 * 1024) {
                    openNewLogFile()

                    logSize = 0
                }
            }
        } catch (e: IOException) {
            Log.e(DeviceLogger.TAG, "startLogging(): $e")
        } catch (e: IllegalArgumentException) {
            Log.e(DeviceLogger.TAG, "startLogging(): $e")
        }
    }
}
