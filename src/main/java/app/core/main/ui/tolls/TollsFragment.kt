/*
 * Hosts TollsTabsFragment as a child inside a bare FrameLayout and tells the DashboardTabHost
 * activity each time the tab resumes. The container's id is generated once and saved with the
 * instance state, so the container keeps the same id after recreation.
 */
package app.core.main.ui.tolls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.paidevent.details.TollsTabsFragment
import com.miroza.ptandroid.ui.dashboard.DashboardTabHost

/** The tolls tab: pending and paid tolls in their tabs. */
class TollsFragment : Fragment() {

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            if (containerId == View.NO_ID) {
                // A restored id is reused so that the child restored by the child fragment manager
                // finds its container again. A bundle without the key gives NO_ID, which falls
                // through to a new id.
                containerId = savedInstanceState?.getInt(CONTAINER_ID_KEY, View.NO_ID)?.takeIf { it != View.NO_ID }
                    ?: View.generateViewId()
            }
            id = containerId
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID_KEY, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child is restored under TABS_TAG, so this check keeps a second tabs
        // fragment from being added.
        if (childFragmentManager.findFragmentByTag(TABS_TAG) == null) {
            childFragmentManager.beginTransaction().replace(view.id, TollsTabsFragment(), TABS_TAG).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? DashboardTabHost)?.onTollsListShown()
    }

    private companion object {
        const val TABS_TAG = "TOLLS_TABS_TAG"
        const val CONTAINER_ID_KEY = "TOLLS_CONTAINER_ID"
    }
}
