/*
 * Turns a Places autocomplete result into the trip planner's search list. Each prediction becomes
 * a two-line label, primary text over secondary text, and a new adapter built from those labels
 * replaces the one on the locations list.
 */
package app.map.ui

import app.util.AppExtensions.requireBinding
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.compat.AutocompletePrediction
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse

class AutocompleteSuccessListener<TResult>(
    private val fragment: TripPlannerFragment
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        // The generic result is cast unchecked, so a task yielding any other type throws
        // ClassCastException here.
        val buffer = result as AutocompletePredictionBufferResponse
        val predictions = buffer.iterator()
        // Cleared first so the list holds only this response's predictions.
        fragment.recentSearchLabels.clear()
        while (predictions.hasNext()) {
            val prediction = predictions.next() as AutocompletePrediction
            fragment.recentSearchLabels.add("${prediction.getPrimaryText(null)}\n${prediction.getSecondaryText(null)}")
        }
        // Released only after every label has been copied into a String, because the buffer's
        // predictions are not to be read after release.
        buffer.release()
        fragment.recentSearchesAdapter = fragment.createRecentSearchesAdapter()
        fragment.requireBinding().tripPlannerTopHeader.locationsListView.adapter = fragment.recentSearchesAdapter
    }
}
