/*
 * A click listener that opens a fixed website in the browser, using the trip planner's activity.
 */
package app.map.ui

import android.view.View
import app.ui.openInBrowser

class WebsiteClickListener(
    private val fragment: TripPlannerFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        activity.openInBrowser("https://www.northwind.example")
    }
}
