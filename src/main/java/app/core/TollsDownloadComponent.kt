package app.core

import app.core.download.listener.TollsDownloadListener
import app.core.download.network.HttpRequester
import app.net.callbacks.NetworkResponseListener
import app.network.api2.NetworkComponent
import app.toll.download.TollsDownloadCallback
import app.tolls.api.TollsFetcher
import com.miroza.data.model.user.DashboardResponse

/**
 * The dashboard's entry to the network component: the dashboard request and the toll list
 * download, whose callbacks it hands on to a [TollsDownloadListener].
 */
class TollsDownloadComponent(private val network: NetworkComponent) {

    val downloader = Downloader()

    inner class Downloader {
        fun isDownloading(): Boolean = network.isDownloading

        fun cancel() = network.cancelDownloads()

        fun requestDashboard(sender: HttpRequester, listener: NetworkResponseListener<DashboardResponse>) =
            network.downloadDashboard2(sender, listener)

        fun downloadTolls(fetcher: TollsFetcher, listener: TollsDownloadListener, updateInfo: DashboardResponse.TollsUpdateInfo) =
            network.downloadTolls2(fetcher, ListenerCallback(listener), updateInfo)
    }

    /** A download that starts reports an update first, so the banner state follows it. */
    private class ListenerCallback(private val listener: TollsDownloadListener) : TollsDownloadCallback {
        // The download reports from its own thread; the screen is told on the main thread.
        private val main = android.os.Handler(android.os.Looper.getMainLooper())

        override fun notifySuccess() {
            main.post {
                listener.onDownloadCompleted(true)
                listener.onDownloadFinished()
            }
        }

        override fun notifyFailure() { main.post { listener.onDownloadCompleted(false) } }

        override fun notifyProgress(line: Int, count: Int) = listener.onDownloadProgress(line, count)

        override fun notifyCancelled() = listener.onDownloadCancelled()

        override fun notifyDownloadStarted() {
            listener.onTollsUpdateAvailable()
            listener.onDownloadStarted()
        }
    }
}
