/*
 * Clears the trip destination: empties the destination text field, removes the end marker, nulls
 * endLatLng, then refreshes directions visibility.
 */
package app.map.ui

import app.util.AppExtensions.requireBinding
import android.view.View

class ClearDestinationClickListener(private val outer: FragmentHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = outer.fragment
        fragment.requireBinding().tripPlannerTopHeader.searchInput.setText("")
        val helper = fragment.mapViewHelper
        // With the origin listener passing true, false, these flags pick which marker is cleared.
        helper.clearStartEndMarkers(false, true)
        fragment.endLatLng = null
        fragment.updateDirectionsVisibility()
    }
}
