/*
 * Scrolls the fragment's route list back to position 0 each time it runs.
 */
package app.ixbevia.routes

import com.miroza.ptandroid.ui.tripplanner.TripPlannerDetailsFragment

class ScrollToTopRunnable(private val fragment: TripPlannerDetailsFragment) : Runnable {
    override fun run() {
        fragment.routesRecyclerView.scrollToPosition(0)
    }
}
