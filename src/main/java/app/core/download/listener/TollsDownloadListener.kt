package app.core.download.listener

/** Progress of the toll list download, as the dashboard shows it. */
interface TollsDownloadListener {
    fun onDownloadStarted()
    fun onDownloadProgress(progress: Int, max: Int)
    fun onDownloadCompleted(foundTolls: Boolean)
    fun onDownloadFinished()
    fun onDownloadCancelled()
    fun onTollsUpdateAvailable()
}
