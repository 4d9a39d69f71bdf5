/*
 * Binds the observed selected parking to the parking card. Null hides the card. A parking shows
 * the card with price, name, address and a bulleted amenity list, and attaches navigation and
 * date-opening listeners that capture this parking. With the payment card presenter enabled, it
 * also requests the last location so ParkingLocationSuccessListener can ask for travel info.
 */
package app.map.ui

import android.view.View
import androidx.lifecycle.Observer
import app.map.parking.MapItemParking
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding
import app.util.AppExtensions.requireBinding
import com.google.android.gms.location.LocationServices
import com.miroza.ptandroid.R

internal class ParkingObserver(private val tripPlannerFragment: TripPlannerFragment)
    : Observer<MapItemParking?> {

    override fun onChanged(parking: MapItemParking?) {

        if (parking == null) {
            tripPlannerFragment.requireBinding<MainScreenBinding>().parkingCardLayout.parkingView.visibility = View.GONE
        } else {
            tripPlannerFragment.requireBinding<MainScreenBinding>().parkingCardLayout.run {
                parkingView.visibility = View.VISIBLE
                parkingPrice.text = tripPlannerFragment.getString(R.string.parking_price_info, parking.price)
                parkingName.text = parking.name
                parkingAddress.text = parking.address

                // Each amenity adds a line such as "• A\n", so amenities A and B give "• A\n•
                // B\n". An empty list gives an empty string.
                val amenities = run {
                    var amenityString = ""
                    parking.amenities.forEach {
                        amenityString = amenityString.plus("• $it\n")
                    }
                    amenityString
                }

                parkingAmenities.text = amenities

                parkingActionButton.setOnClickListener(ParkingLocationClickListener(tripPlannerFragment, parking))
                // The card binding itself is passed so the date listener can hide the card before
                // opening the parking.
                parkingNavigateButton.setOnClickListener(ParkingDateClickListener(this, tripPlannerFragment, parking))

                if (tripPlannerFragment.paymentCardPresenter.isEnabled()) {
                    LocationServices.getFusedLocationProviderClient(tripPlannerFragment.requireContext())
                            .lastLocation
                            .addOnSuccessListener(ParkingLocationSuccessListener(tripPlannerFragment, parking))
                }
            }
        }
    }
}
