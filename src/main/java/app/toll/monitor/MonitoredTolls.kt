package app.toll.monitor

import app.location.base.SdkMarker
import app.toll.download.TollsDownloadCallback
import com.miroza.data.model.toll.TollInfoData

/** The tolls the detection watches: each downloaded list replaces the last. */
@OptIn(SdkMarker::class)
class MonitoredTolls : TollMonitor {
    private var tolls: List<TollInfoData> = emptyList()

    override fun start(tolls: List<TollInfoData>, listener: TollMonitorListener?, tollDownloadCallback: TollsDownloadCallback, tag: String) {
        this.tolls = tolls
    }

    override fun stop() {
        tolls = emptyList()
    }

    override fun getTolls() = tolls
}
