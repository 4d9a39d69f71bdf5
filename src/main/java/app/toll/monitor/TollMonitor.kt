package app.toll.monitor

import app.location.base.SdkMarker
import app.toll.download.TollsDownloadCallback
import com.miroza.data.model.toll.TollInfoData

/**
 * Starts and manages tolls being monitored by the SDK.
 */
@SdkMarker
interface TollMonitor {

    /**
     * Sets the list of tolls to monitor.
     *
     * @param listener - a listener to use for callback status information.
     * @param tollDownloadCallback - a callback for any toll downloads that could not be completed.
     *
     */
    fun start(tolls: List<TollInfoData>, listener: TollMonitorListener?, tollDownloadCallback: TollsDownloadCallback, tag: String)

    /**
     * Stops any active tolls and cancels the current list.
     */
    fun stop()

    /**
     * Gets the current list of tolls
     */
    fun getTolls(): List<TollInfoData>
}
