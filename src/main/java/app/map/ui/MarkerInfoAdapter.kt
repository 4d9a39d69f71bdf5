/*
 * Info-window adapter for the map that builds marker contents from the marker's tag. A toll tag
 * fills one shared inflated layout with its name, a supported or unsupported sign, and either a
 * rate list or an express description. A start/end tag gets a new bold label with a start or end
 * icon. The map keeps its default window frame, because getInfoWindow returns null.
 */
package app.map.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.TollMarkerDetails

class MarkerInfoAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {

  /**
   * Inflated once with no parent and reused for every toll marker, so each call overwrites what
   * the last call set.
   */
  @SuppressLint("InflateParams")
  val infoView: View = LayoutInflater.from(context).inflate(R.layout.toll_info_layout, null)

  /**
   * Returning null makes the map call getInfoContents and place that view inside its default
   * frame.
   */
  override fun getInfoWindow(marker: Marker): View? = null

  override fun getInfoContents(marker: Marker): View? {

    // Branches on the runtime type of marker.tag; any type other than the two handled yields null.
    val data = marker.tag
    return when {
      data is TollMarkerDetails -> {
        val details = marker.tag as TollMarkerDetails
        // Built for every toll, even express ones, where it is never attached.
        val rateAdapter = RateAdapter(context, details.prices.toList())
        val title: TextView = infoView.findViewById(R.id.toll_info_name)
        title.text = marker.title
        infoView.findViewById<TextView>(R.id.toll_info_name)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (details.isSupported) R.drawable.toll_sign_supported else R.drawable.toll_sign_non_supported,
                0, 0, 0)
        val expressDynamicDescription =
          infoView.findViewById<TextView>(R.id.map_info_express_dynamic_description)
        val rateList: ListView = infoView.findViewById(R.id.map_info_list)

        // Express tolls hide the rate list and show the dynamic-pricing description instead. Both
        // visibilities are set each time because the view is shared between markers.
        if (details.isExpressType) {

          rateList.visibility = View.GONE
          expressDynamicDescription.visibility = View.VISIBLE
        } else {
          expressDynamicDescription.visibility = View.GONE
          rateList.visibility = View.VISIBLE
          rateList.adapter = rateAdapter
        }
        return infoView
      }

      data is StartEndPointDetails -> {
        val details = marker.tag as StartEndPointDetails
        // A new view on each call, unlike the shared toll layout.
        val infoText = TextView(context)
        infoText.text = marker.title
        infoText.setTextColor(Color.BLACK)
        infoText.setTypeface(infoText.typeface, Typeface.BOLD)
        infoText.setCompoundDrawablesWithIntrinsicBounds(
            if (details.isStartPoint) R.drawable.start_point_marker else R.drawable.end_point_marker, 0,
            0, 0)
        infoText.compoundDrawablePadding =
          infoText.context.resources.getDimensionPixelSize(R.dimen.marker_drawable_padding)
        return infoText
      }

      else -> null
    }
  }
}
