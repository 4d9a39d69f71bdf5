/*
 * Handles a failed route request by resetting the trip planner and asking the user whether to
 * retry. The retry button receives this listener so it can read routeId, find that route again in
 * the fragment and request its calculated routes with the current axles label and toll tag
 * options.
 */
package app.map.ui

import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.requireBinding
import android.content.DialogInterface
import com.android.volley.Response
import com.android.volley.VolleyError

class RouteErrorListener(
    private val fragment: TripPlannerFragment?,
    private val routeId: String
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        val t = fragment
        // The fragment may be null, hidden or being removed; in any of those cases the error is
        // dropped and no dialog is shown.
        if (t != null && t.isVisible && !t.isRemoving) {
            // The planner is reset before the dialog appears, so a retry starts from a cleared
            // state.
            t.resetTripPlanner()
            val context = t.requireContext()
            val builder = t.createDialogBuilder().apply {
                setCustomTitle(context.dialogTitleView("Attention!"))
                setView(context.dialogMessageView("We ran into an error while calculating your toll route. Press 'Yes' to try again or contact Northwind Support for assistance"))
                setPositiveButton("Yes", RetryClickListener(t, this@RouteErrorListener))
                setNegativeButton("Cancel", null)
                // Not cancelable, so the user must choose Yes or Cancel.
                setCancelable(false)
            }
            builder.show()
        }
    }

    class RetryClickListener(
        private val fragment: TripPlannerFragment,
        private val listener: RouteErrorListener
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.run {
                // The axles value is read from the header label at the moment of the click, not at
                // the time of the error.
                val axles = requireBinding().tripPlannerTopHeader.axlesLabel.text.toString()
                // If no route with that id remains, the click does nothing.
                val route = routes.firstOrNull { it.id == listener.routeId }
                if (route != null) {
                    getTripPlanner().getCalculatedRoutes(
                        route,
                        axles,
                        endLatLng,
                        getSettingsViewModel().tollOptions.primaryTag,
                        getSettingsViewModel().tollOptions.secondaryTag
                    )
                }
            }
        }
    }
}
