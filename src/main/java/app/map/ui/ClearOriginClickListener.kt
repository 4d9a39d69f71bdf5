/*
 * Clears the trip origin: empties the origin field (priceInput), removes the start marker, nulls
 * startLatLng, then refreshes directions visibility.
 */
package app.map.ui

import app.util.AppExtensions.requireBinding
import android.view.View

class ClearOriginClickListener(private val outer: FragmentHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = outer.fragment
        fragment.requireBinding().tripPlannerTopHeader.priceInput.setText("")
        val helper = fragment.mapViewHelper
        // The reverse of the destination listener's flags.
        helper.clearStartEndMarkers(true, false)
        fragment.startLatLng = null
        fragment.updateDirectionsVisibility()
    }
}
