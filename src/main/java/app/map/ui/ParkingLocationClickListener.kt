/*
 * Starts navigation to a parking's coordinates when its action button is clicked, building a
 * LatLng from the parking's latitude and longitude.
 */
package app.map.ui

import android.view.View
import app.map.parking.MapItemParking
import com.google.android.gms.maps.model.LatLng

internal class ParkingLocationClickListener(private val tripPlannerFragment: TripPlannerFragment,
                                            private val parking: MapItemParking) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        tripPlannerFragment.openNavigation(LatLng(parking.latitude, parking.longitude))
    }
}
