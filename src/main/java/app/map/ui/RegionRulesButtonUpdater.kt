/*
 * Updates the region rules button for one region name and runs as an action on the main screen
 * binding. It does nothing if the name is the pending text and the button is visible. It clears
 * binding state when traffic display is off or the region lacks parking. Otherwise it relabels the
 * button with the capitalized name.
 */
package app.map.ui

import android.view.View
import app.dashboard.mapitems.MapItemsState
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding
import com.miroza.ptandroid.R
import java.util.Locale

class RegionRulesButtonUpdater(
        private val tripPlannerFragment: TripPlannerFragment,
        private val regionName: String
) : (MainScreenBinding) -> Unit {

    override fun invoke(binding: MainScreenBinding) {
        val regionRulesButton = binding.regionRulesButton

        if (regionName == tripPlannerFragment.pendingText &&
                regionRulesButton.visibility == View.VISIBLE) {
            return
        }

        // A null flag counts as off.
        if (tripPlannerFragment.showMapTrafficFlag != true ||
                !tripPlannerFragment.hasParkingForState(regionName)) {
            tripPlannerFragment.clearBindingState()
            return
        }

        // A visible button shrinks before its text changes and extends after. A hidden one is
        // shown only in tolls mode with no active trip.
        if (binding.regionRulesButton.visibility == View.VISIBLE) {
            binding.regionRulesButton.shrink()
        }

        binding.regionRulesButton.text = tripPlannerFragment.getString(R.string.more_parking_in_region,
                regionName.capitalize(Locale.getDefault()))

        if (binding.regionRulesButton.visibility == View.VISIBLE) {
            binding.regionRulesButton.extend()
        } else if (tripPlannerFragment.mapItemsViewModel.state is MapItemsState.TollsMode &&
                !tripPlannerFragment.tripModeViewModel.isTripActive()) {
            tripPlannerFragment.bindingDelegate.withBinding(ResetFabStateAction)
        }
    }
}
