/*
 * Handles a tap on a location suggestion. It works out whether the origin or destination is being
 * edited, clears that side's routes, starts a lookup for the text, fills the matching field,
 * records the search and hides the list.
 */
package app.map.ui

import app.util.AppExtensions.requireBinding
import android.view.View
import android.widget.AdapterView
import analytics.core.AnalyticsEvent
import app.notification.UserSession

class SearchResultClickListener(private val outer: FragmentHolder) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val fragment = outer.fragment
        val selected = fragment.suggestions[position]
        val binding = fragment.requireBinding()
        // Focus in the destination field means destination; any other case, including no focus at
        // all, counts as origin.
        val isOriginMode = !binding.tripPlannerTopHeader.searchInput.hasFocus()
        fragment.clearRoutes(
            refreshPlaces = false,
            resetOriginExpanded = isOriginMode,
            clearEndExpanded = !isOriginMode
        )
        if (!selected.isNullOrEmpty()) {
            // The current-location entry requests a device location instead of a text search.
            if (fragment.isCurrentLocationText(selected)) {
                fragment.requestCurrentLocation()
            } else {
                val viewModel = fragment.locationSearchViewModel
                viewModel.searchLocation(selected, isOriginMode)
            }
        }
        // Only ArrayIndexOutOfBoundsException is caught here; the list is hidden afterwards either
        // way.
        try {
            if (isOriginMode) {
                fragment.requireBinding().tripPlannerTopHeader.priceInput.setText(selected)
                fragment.startAddressText = selected
            } else {
                fragment.requireBinding().tripPlannerTopHeader.searchInput.setText(selected)
                fragment.endAddressText = selected
            }
            fragment.hideKeyboard()
            if (!fragment.isCurrentLocationText(selected)) {
                // Current-location text is never stored as a recent search.
                UserSession.Instance.addRecentSearch(selected)
            }
            fragment.analytics.analytics.logEvent(AnalyticsEvent.UserAction("search_complete"))
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        fragment.setLocationsListVisible(false)
    }
}
