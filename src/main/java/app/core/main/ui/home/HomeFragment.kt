package app.core.main.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.map.ui.TripPlannerFragment
import com.miroza.ptandroid.ui.dashboard.DashboardTabHost

/** The home tab: the trip planner map. */
class HomeFragment : Fragment() {

    private val tripPlanner: TripPlannerFragment?
        get() = childFragmentManager.findFragmentByTag(PLANNER_TAG) as? TripPlannerFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (tripPlanner == null) {
            childFragmentManager.beginTransaction().replace(view.id, TripPlannerFragment(), PLANNER_TAG).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? DashboardTabHost)?.onHomeShown()
    }

    /** The new toll table is drawn on the map. */
    fun onTollsDownloaded() {
        tripPlanner?.takeIf { it.isAdded }?.drawTollMarkers()
    }

    /** Reloads the map items; unless respectAlreadyVisible, also while the map is hidden. */
    fun refreshMap(respectAlreadyVisible: Boolean, shouldTrack: Boolean) {
        val planner = tripPlanner ?: return
        if (!planner.isAdded || (respectAlreadyVisible && !planner.isVisible)) return
        planner.refreshMapItemsState()
    }

    private companion object {
        const val PLANNER_TAG = "TRIP_PLANNER_TAG"
    }
}
