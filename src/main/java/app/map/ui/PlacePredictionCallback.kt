/*
 * Success listener for a Places autocomplete request; it replaces the owner's suggestion list and
 * gives the trip editor's address field a freshly built adapter.
 */
package app.map.ui

import android.widget.AutoCompleteTextView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.compat.AutocompletePrediction
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse

class PlacePredictionCallback<TResult>(private val owner: TripPlannerFragment) : OnSuccessListener<TResult> {
  override fun onSuccess(result: TResult) {
    // The cast throws ClassCastException if the task delivers any other result type.
    val predictions = result as AutocompletePredictionBufferResponse
    owner.suggestions.clear()
    for (prediction: AutocompletePrediction in predictions) {
      // Each entry is primary text, a newline, then secondary text, e.g. "Main St\nSpringfield".
      owner.suggestions.add(prediction.getPrimaryText(null).toString() + "\n" + prediction.getSecondaryText(null))
    }
    // Released only after every prediction's text is copied into plain strings.
    predictions.release()
    owner.recentSearchesAdapter = owner.createRecentSearchesAdapter()
    val editorView = owner.tripEditorView
    val adapter = owner.recentSearchesAdapter
    val addressInput: AutoCompleteTextView? = editorView.addressInput
    // With no address input, the new adapter is stored on the owner but not attached.
    if (addressInput != null) addressInput.setAdapter(adapter)
  }
}
