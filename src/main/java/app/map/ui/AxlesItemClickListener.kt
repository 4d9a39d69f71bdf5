/*
 * Handles a tap in the axles picker dialog. A value that differs from the header label replaces
 * it, and when the route details footer is visible the details are collapsed and the tolls
 * recalculated without a progress indicator. Picking the current value changes nothing. The dialog
 * is dismissed on every tap.
 */
package app.map.ui

import app.util.AppExtensions.requireBinding
import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import java.util.ArrayList

class AxlesItemClickListener(
    private val fragment: TripPlannerFragment,
    private val axles: ArrayList<String>,
    private val dialog: Dialog
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val axles = axles[position]
        if (axles != fragment.requireBinding().tripPlannerTopHeader.axlesLabel.text) {
            fragment.setAxlesLabel(this.axles[position])
            if (fragment.requireBinding().routeDetailsContainer.footer.visibility == View.VISIBLE) {
                fragment.showRouteDetailsCollapsed(showBar = true, showTagHollowIcon = false, scrollTo = false)
                fragment.calculateTolls(showProgress = false)
            }
        }
        dialog.dismiss()
    }
}
