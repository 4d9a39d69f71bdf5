/*
 * Passes a successful detection result unchanged to the analyzer's onSuccess, keeping its result
 * type.
 */
package app.device.tracking

import com.google.android.gms.tasks.OnSuccessListener

class ResultsListener<TResult>(val analyzer: BarcodeAnalyzer<TResult>) : OnSuccessListener<TResult> {

    override fun onSuccess(results: TResult) {
        analyzer.onSuccess(results)
    }
}
