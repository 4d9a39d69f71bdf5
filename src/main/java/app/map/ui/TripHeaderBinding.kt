/*
 * Shows or hides the trip planner header and puts the rest of the map screen into the matching
 * state.
 */
package app.map.ui

import android.view.View
import app.domain.settings.RemoteConfigKey
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding

class TripHeaderBinding(
    private val fragment: TripPlannerFragment,
    private val visible: Boolean,
) : (MainScreenBinding) -> Unit {
    override fun invoke(binding: MainScreenBinding) {
        binding.tripPlannerTopHeader.root.visibility = if (visible) View.VISIBLE else View.GONE
        // The search button shows exactly when the header does not.
        binding.searchButton.visibility = if (visible) View.GONE else View.VISIBLE
        val gasEnabled = fragment.mapItemsViewModel.featureFlags.isEnabled(RemoteConfigKey.GAS_PARKING_FEATURE_ENABLED)
        // Needs both the gas/parking remote flag and a hidden header.
        binding.changeMapModeButton.visibility = if (gasEnabled && !visible) View.VISIBLE else View.GONE
        fragment.updateFabsForMode(visible)
        fragment.setLocationsListVisible(visible)
        if (visible) {
            fragment.collapseVehiclesToZero()
            fragment.setTopHeaderEnabled(true)
            // Reopening the header restores the map state kept in savedMapState.
            fragment.mapViewHelper.restoreState(fragment.savedMapState)
        } else {
            fragment.hideKeyboard()
            // Closing clears routes on both sides and refreshes places, then requests the current
            // location.
            fragment.clearRoutes(refreshPlaces = true, resetOriginExpanded = true, clearEndExpanded = true)
            binding.estimateButton.visibility = View.GONE
            fragment.showVehiclesCollapsed()
            fragment.requestCurrentLocation()
        }
        // The route back callback is active only while the header shows.
        fragment.routeBackCallback?.isEnabled = visible
    }
}
