package app.request2

import android.os.Handler
import app.request2.internal.Platform

/**
 * Reports the progress of a request to its progress listener, posted on the handler when one is given.
 */
class ProgressNotifier(val handler: Handler?, val request: Request) {
    val requestId: Long
    var totalBytes: Long = 0
    var currentBytes: Long = 0
    var lastReportedBytes: Long = 0

    init {
        Platform.ensureInitialized()
        requestId = Sdk.requestIdCounter.get()
    }

    fun notifyProgress() {
        val current = currentBytes
        // Only forward progress is reported; an equal or lower byte count is dropped.
        if (current <= lastReportedBytes)
            return
        val listener = request.listener
        val total = totalBytes
        // Nothing is reported while the total is unknown or the listener cannot take progress.
        if (total <= 0 || listener !is Request.ProgressListener<*>)
            return
        // Without a handler the listener is called directly on the current thread
        handler?.post(ProgressRunnable(listener, current, total)) ?: listener.onProgress(current, total)
        lastReportedBytes = currentBytes
    }
}
