/*
 * Selects the map item whose id is the clicked marker's String tag, or null for other tags.
 * Returning true consumes the click.
 */
package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class PlaceSelectionListener(private val fragmentHolder: FragmentHolder) : GoogleMap.OnMarkerClickListener {

    override fun onMarkerClick(place: Marker): Boolean {
        fragmentHolder.fragment.mapItemsViewModel.selectMapItem(place.tag as? String)
        return true
    }
}
