/*
 * Holds the state shared by the start and stop logging extensions: the logcat process, the current
 * file writers, the running size count and an IO coroutine scope. openNewLogFile closes any open
 * writer and starts a file in the private devicelogs directory. It writes a header of app, device,
 * location and Wi-Fi details at the top of that file. startLogging calls it first, and again each
 * time the written size passes its limit.
 */
package app.devicelog

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.wifi.rtt.WifiRttManager
import android.os.Build
import android.provider.Settings
import app.notification.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceLogger(val context: Context) {
    var logProcess: Process? = null
    /**
     * logWriter owns the file stream. bufferedLog wraps it and must be flushed before logWriter is
     * closed.
     */
    var logWriter: OutputStreamWriter? = null
    var bufferedLog: BufferedWriter? = null
    val scope = CoroutineScope(Dispatchers.IO + Job())
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    @SuppressLint("WifiManagerPotentialLeak")
    val wifiManager =
        context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Written from coroutines on the IO dispatcher. Volatile makes each write visible to other
     * threads.
     */
    @Volatile
    var logSize: Int = 0
    var loggingEnabled: Boolean = false
    var logFileName: String? = null // without full path

    internal fun openNewLogFile() {
        // Flushes before closing the raw writer. The finally still closes the writer if flush
        // throws. On the first call both are null and nothing happens.
        try { bufferedLog?.flush() } finally { logWriter?.close() }
        bufferedLog = null

        val logDir = context.getDir("devicelogs", Context.MODE_PRIVATE)
        // Minute resolution with a 12-hour clock and no AM/PM marker. A second file opened with
        // the same name continues the first, because the stream is opened in append mode.
        val logFileName = "DeviceLog_" +
                SimpleDateFormat("MM-dd-yyyy_hh:mm", Locale.getDefault()).format(Date()) +
                ".txt"

        val logFile = File(logDir, logFileName)
        // The local variable of the same name shadows the property, so the property is set through
        // this. It stores the bare name only.
        this.logFileName = logFile.name

        logWriter = OutputStreamWriter(FileOutputStream(logFile, true))
        bufferedLog = logWriter!!.buffered()

        val infoDevice = StringBuilder()

        infoDevice.appendLine("****************************************")
        infoDevice.appendLine("")
        infoDevice.appendLine("")
        infoDevice.appendLine("logging started ${Date()}")
        infoDevice.appendLine("application version code: 2101")
        infoDevice.appendLine("application version name: 2.1.1")
        infoDevice.appendLine("application build type: release")
        infoDevice.appendLine("device model: ${Build.MODEL}")
        infoDevice.appendLine("device manufacturer: ${Build.MANUFACTURER}")
        infoDevice.appendLine("device support ABIs: ${Build.SUPPORTED_ABIS.contentToString()}")
        val androidVersion = Build.VERSION.SDK_INT
        infoDevice.appendLine("device android version code: $androidVersion")
        infoDevice.appendLine("tolls list version: ${UserSession.Instance.tollsListVersion}")
        infoDevice.appendLine("****************************************")

        // isLocationEnabled needs API 28 (P). Older versions log Unknown.
        infoDevice.appendLine(
            "is location enabled: ${
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    locationManager.isLocationEnabled
                else
                    "Unknown"
            }"
        )
        infoDevice.appendLine("location providers: ${locationManager.allProviders.joinToString()}")
        // Logs -1 when there is no GPS provider.
        infoDevice.appendLine("location accuracy: ${locationManager.getProvider(LocationManager.GPS_PROVIDER)?.accuracy ?: -1}")

        infoDevice.appendLine("wifi enabled: ${wifiManager.isWifiEnabled}")
        // isScanThrottleEnabled needs API 30 (R). Earlier versions read the global setting
        // instead, and a missing setting counts as true.
        val scanThrottleEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            wifiManager.isScanThrottleEnabled
        } else {
            try {
                Settings.Global.getInt(
                    context.contentResolver,
                    "wifi_scan_throttle_enabled"
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                true
            }
        }
        infoDevice.appendLine("wifi scanning enabled: $scanThrottleEnabled")
        infoDevice.appendLine(
            "wifi RTT is supported: ${
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.packageManager.hasSystemFeature(
                    "android.hardware.wifi.rtt"
                )
            }"
        )
        // The as? cast and the == true check make this log false when no RTT service is returned.
        infoDevice.appendLine(
            "wifi RTT is enabled: ${
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE) as? WifiRttManager)?.isAvailable == true
            }"
        )
        infoDevice.appendLine("****************************************")
        // The header goes through the same buffered writer as the log lines, so it reaches disk
        // only when the buffer flushes.
        bufferedLog?.append(infoDevice.toString())?.append('\n')
    }

    companion object{
        const val TAG = "AppLogger"
    }
}
