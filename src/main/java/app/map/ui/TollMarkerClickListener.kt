package app.map.ui

import android.os.RemoteException
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.miroza.ptandroid.models.TollMarkerDetails

/**
 * Zooms to level 13 on any marker click. Only markers carrying TollMarkerDetails also get the info
 * dialog.
 */
class TollMarkerClickListener(
    private val fragment: TripPlannerFragment
) : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker) {
        fragment.getMapViewHelper().zoomTo(13f)
        (marker.tag as? TollMarkerDetails)?.let { details ->
            try {
                marker.hideInfoWindow()
            } catch (e: RemoteException) {
                throw com.google.android.gms.maps.model.RuntimeRemoteException(e)
            }
            val context = fragment.requireContext()
            val title = marker.title
            TollInfoDialog(context).apply {
                dialogView.findViewById<TextView>(2131363289).text = title
                val adapter = RateAdapter(
                    this.context,
                    details.prices.toList()
                )
                dialogView.findViewById<TextView>(2131363289).setCompoundDrawablesWithIntrinsicBounds(
                    if (details.isSupported) 2131231074 else 2131231067, 0, 0, 0
                )
                // Express tolls hide the price list. Other tolls show it, filled from the rate
                // adapter.
                if (details.isExpressType) {
                    dialogView.findViewById<View>(2131363292).visibility = View.GONE
                    dialogView.findViewById<View>(2131363287).visibility = View.VISIBLE
                } else {
                    dialogView.findViewById<View>(2131363287).visibility = View.GONE
                    dialogView.findViewById<View>(2131363292).visibility = View.VISIBLE
                    dialogView.findViewById<ListView>(2131363292).adapter = adapter
                }
                // The authority and plan rows are made visible only when their values are set.
                // Otherwise they keep the layout's visibility.
                details.authority?.let { authority ->
                    dialogView.findViewById<View>(2131363283).visibility = View.VISIBLE
                    dialogView.findViewById<TextView>(2131363282).text = authority
                }
                details.details?.let { planName ->
                    dialogView.findViewById<View>(2131363285).visibility = View.VISIBLE
                    dialogView.findViewById<TextView>(2131363284).text = planName
                }
                show()
            }
        }
    }
}
