/*
 * Applied to the map screen binding to put the trip editor into edit or info mode.
 */
package app.map.ui

import android.view.View
import app.parking.timepicker.TripEditorView
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding

class SearchModeBinding(
    private val fragment: TripPlannerFragment,
    private val isEditMode: Boolean,
) : (MainScreenBinding) -> Unit {
    override fun invoke(binding: MainScreenBinding) {
        if (isEditMode) {
            // Edit mode starts with no suggestions, enables the map back callback, collapses
            // vehicles to zero and hides the filters button.
            fragment.suggestions.clear()
            fragment.modeHolder.c(TripEditorView.Mode.EDIT)
            fragment.mapBackCallback?.isEnabled = true
            fragment.collapseVehiclesToZero()
            binding.filtersButton.visibility = View.INVISIBLE
        } else {
            // Info mode undoes each edit-mode step except clearing suggestions, and also refreshes
            // the location button.
            fragment.modeHolder.c(TripEditorView.Mode.INFO)
            fragment.mapBackCallback?.isEnabled = false
            binding.filtersButton.visibility = View.VISIBLE
            fragment.showVehiclesCollapsed()
            fragment.updateLocationFab()
        }
    }
}
