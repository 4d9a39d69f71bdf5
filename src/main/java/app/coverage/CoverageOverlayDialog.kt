/*
 * Shows one of two full-screen overlay layouts, chosen by whether a region name argument was
 * supplied, and reports what happens to the screen's analytics through the
 * DashboardScreenAnalytics view model. With a region name, the description and how_at_service
 * texts are filled with that name, and tapping how_at_service opens a web dialog. Without one,
 * tapping coverage_link first records a marker and then opens the same web dialog. Both variants
 * set the title typeface and wire the dismiss view. A region event is recorded after the base
 * class has handled each dismissal.
 */
package app.coverage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.WebDialogBuilder
import analytics.core.dispatchMarker
import analytics.core.dispatchPoint
import analytics.core.dispatchRegion
import app.dashboard2.DashboardScreenAnalytics
import app.dialog.FullScreenDialogFragment
import app.extensions.lazyArgs
import app.util.AppExtensions.getTypeface
import app.request.FontType
import com.miroza.ptandroid.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoverageOverlayDialog : FullScreenDialogFragment() {

    /**
     * Read from the fragment arguments under "REGION_NAME_KEY" with a default of null; null
     * selects the plain layout and the no-region branch below.
     */
    val regionName by lazyArgs<String?>("REGION_NAME_KEY", null)

    val tracker by viewModel<DashboardScreenAnalytics>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The chosen layout must contain the views looked up below: the region layout needs
        // description and how_at_service, the other needs coverage_link, and both need title and
        // dismiss.
        val id = if (regionName != null)
            R.layout.where_active_overlay2
        else
            R.layout.where_active_overlay
        // attachToRoot is false because the fragment attaches the returned view itself.
        val root = layoutInflater.inflate(id, container, false)

        //set the typeface for the title
        val font_type = getTypeface(requireContext(), FontType.TITLE_FONT)
        val title: TextView = root.findViewById(R.id.title)
        title.setTypeface(font_type)

        if (regionName != null) {
            // The point event names which variant was shown, so each view creation records
            // page_overlay_2 here or page_overlay_1 below.
            dispatchPoint("page_overlay_2", analytics = tracker.analytics)
            val description: TextView = root.findViewById(R.id.description)
            description.setTypeface(font_type)
            // regionName is the format argument of the string resource.
            description.text = requireContext().getString(R.string.miroza_region, regionName)

            val howAtService = root.findViewById<TextView>(R.id.how_at_service)
            howAtService.text =
                requireContext().getString(R.string.miroza_options_region, regionName)
            howAtService.setOnClickListener {
                WebDialogBuilder(requireContext()).showDialogFromResource(
                    R.string.where_miroza,
                    "https://www.roadco.example/where_roadco_is_available", lifecycle, true
                )
            }
        } else {
            dispatchPoint("page_overlay_1", analytics = tracker.analytics)
            root.findViewById<View>(R.id.coverage_link).setOnClickListener {
                dispatchMarker(
                    "clicked_roadco_coverage_link",
                    analytics = tracker.analytics
                )
                WebDialogBuilder(requireContext()).showDialogFromResource(
                    R.string.where_miroza,
                    "https://www.roadco.example/where_roadco_is_available", lifecycle, true
                )
            }
        }

        root.findViewById<View>(R.id.dismiss).setOnClickListener {
            dismiss()
        }
        return root
    }

    /**
     * super runs first, then the event is sent, whatever caused the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dispatchRegion("dismissed_overlay", analytics = tracker.analytics)
    }

    companion object {
        const val OVERLAY_DEFAULT_REQUEST = 0
    }
}
