/*
 * Click handler that opens navigation from the fragment to the item's coordinates.
 */
package app.map.ui

import android.view.View
import com.google.android.gms.maps.model.LatLng
import app.map.gasstation.MapItemGasStation

class SetOriginClickListener(val fragment: TripPlannerFragment,
  val item: MapItemGasStation) : View.OnClickListener {
  override fun onClick(v: View?) {

    val latLng = LatLng(item.latitude, item.longitude)
    fragment.openNavigation(latLng)
  }

}
