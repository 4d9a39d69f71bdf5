package app.toll.monitor

import app.location.base.SdkMarker
import app.location.base.ServerUrls
import app.util.AppExtensions
import app.toll.download.TollsDownloadCallback
import com.miroza.data.model.toll.TollInfoData

/**
 * The tolls the detection watches: each downloaded list replaces the last, and its version ([tag]), the server it came
 * from and "ptendV" (tolls stored with prices and plaza types) are kept for TollListVersionChecker and the service.
 */
@OptIn(SdkMarker::class)
class MonitoredTolls : TollMonitor {
    private var tolls: List<TollInfoData> = emptyList()

    override fun start(tolls: List<TollInfoData>, listener: TollMonitorListener?, tollDownloadCallback: TollsDownloadCallback, tag: String) {
        this.tolls = tolls
        AppExtensions.setPreference("tolls_list_version", tag)
        AppExtensions.setPreference("tolls_list_from_server", ServerUrls.serverUrl())
        AppExtensions.setPreference("ptendV", 1)
    }

    override fun stop() {
        tolls = emptyList()
    }

    override fun getTolls() = tolls
}
