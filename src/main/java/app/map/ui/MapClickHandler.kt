/*
 * Handles taps on the map that are not on a marker.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapClickHandler(private val outer: FragmentHolder) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
    val viewModel = outer.fragment.mapItemsViewModel
    // Null clears the selection; the locations list and keyboard are then hidden.
    viewModel.selectItem(null)
        outer.fragment.setLocationsListVisible(false)
        outer.fragment.hideKeyboard()
    }
}
