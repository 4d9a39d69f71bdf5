/*
 * Prints the stack trace of a failed detection, then hands the exception to the analyzer's
 * onFailure.
 */
package app.device.tracking

import com.google.android.gms.tasks.OnFailureListener

class FailureListener(val analyzer: BarcodeAnalyzer<*>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
        analyzer.onFailure(e)
    }
}
