/*
 * Reacts to taps on a marker's info window by zooming the map to level 13 and, when the marker's
 * tag is TollMarkerDetails, opening a toll info dialog. The dialog shows the marker title, a
 * supported or unsupported sign, either the rate list or an express note, and authority and plan
 * rows only when those values exist. Markers with any other tag, such as start, end or map item
 * markers, get only the zoom.
 */
package app.map.ui

import com.miroza.ptandroid.R
import android.os.RemoteException
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.miroza.ptandroid.models.TollMarkerDetails

class TollMarkerClickListener(
    private val fragment: TripPlannerFragment
) : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker) {
        // The zoom comes before the tag check, so it happens for every marker.
        fragment.getMapViewHelper().zoomTo(13f)
        (marker.tag as? TollMarkerDetails)?.let { details ->
            try {
                // The info window is hidden so it does not stay open behind the dialog.
                marker.hideInfoWindow()
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
            val context = fragment.requireContext()
            val title = marker.title
            TollInfoDialog(context).apply {
                dialogView.findViewById<TextView>(R.id.toll_info_title_view).text = title
                val adapter = RateAdapter(
                    this.context,
                    details.prices.toList()
                )
                // The sign sits to the left of the title and depends only on isSupported.
                dialogView.findViewById<TextView>(R.id.toll_info_title_view).setCompoundDrawablesWithIntrinsicBounds(
                    if (details.isSupported) R.drawable.toll_sign_supported else R.drawable.toll_sign_non_supported, 0, 0, 0
                )
                // Express tolls show a note instead of rates, and in each branch one of the two
                // views is hidden and the other shown.
                if (details.isExpressType) {
                    dialogView.findViewById<View>(R.id.toll_rates_list).visibility = View.GONE
                    dialogView.findViewById<View>(R.id.toll_express_note).visibility = View.VISIBLE
                } else {
                    dialogView.findViewById<View>(R.id.toll_express_note).visibility = View.GONE
                    dialogView.findViewById<View>(R.id.toll_rates_list).visibility = View.VISIBLE
                    dialogView.findViewById<ListView>(R.id.toll_rates_list).adapter = adapter
                }
                // A missing value leaves its row at whatever visibility the layout gives it.
                details.authority?.let { authority ->
                    dialogView.findViewById<View>(R.id.toll_authority_row).visibility = View.VISIBLE
                    dialogView.findViewById<TextView>(R.id.toll_authority).text = authority
                }
                details.details?.let { planName ->
                    dialogView.findViewById<View>(R.id.toll_plan_row).visibility = View.VISIBLE
                    dialogView.findViewById<TextView>(R.id.toll_plan_name).text = planName
                }
                show()
            }
        }
    }
}
