/*
 * Stops logging on the logger's IO scope. It closes the logcat stream to end the reading loop,
 * flushes and closes the current file, then destroys the process.
 */
package app.devicelog

import android.util.Log
import kotlinx.coroutines.launch
import java.io.IOException

fun DeviceLogger.stopLogging() {
    scope.launch {
        try {
            logProcess?.inputStream?.close()

            try { bufferedLog?.flush() } finally { logWriter?.close() }
            bufferedLog = null
        } catch (e: IOException) {
            Log.e(DeviceLogger.TAG, "stopLogging(): $e")
        }
        logProcess?.destroy()
        logProcess = null
    }
}
