/*
 * Keeps the gas station card in step with the observed selected station. A null item hides the
 * card. A station shows the card, loads its logo with Glide, fills in the name and address, and
 * rebinds the distance and action buttons to listeners that hold that station. When the payment
 * card presenter is enabled, it also fetches the last known location and hands it to
 * GasStationLocationSuccessListener for this station.
 */
package app.map.ui

import android.view.View
import androidx.lifecycle.Observer
import app.map.gasstation.MapItemGasStation
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding
import app.util.AppExtensions.requireBinding
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.miroza.ptandroid.R

class GasStationObserver(private val tripPlannerFragment: TripPlannerFragment) : Observer<MapItemGasStation?> {

    override fun onChanged(item: MapItemGasStation?) {
        if (item == null) {
            tripPlannerFragment.requireBinding<MainScreenBinding>().gasStationCardLayout.gasStationView.visibility = View.GONE
        } else {
            tripPlannerFragment.requireBinding<MainScreenBinding>().gasStationCardLayout.gasStationView.visibility = View.VISIBLE
            val binding = tripPlannerFragment.requireBinding<MainScreenBinding>().gasStationCardLayout

            // One fallback drawable serves as both placeholder and error image, so a slow, missing
            // or bad logo URL still shows an icon.
            Glide.with(tripPlannerFragment.requireContext())
                    .asDrawable()
                    .load(item.logoUrl)
                    .error(R.drawable.ic_gasstation)
                    .placeholder(R.drawable.ic_gasstation)
                    .into(binding.iconImage)

            binding.gasStationName.text = item.name
            binding.gasStationAddress.text = item.address
            // Listeners are replaced on every non-null change, so clicks act on the latest station
            // rather than an earlier one.
            binding.distanceText.setOnClickListener(SetOriginClickListener(tripPlannerFragment, item))
            binding.actionButton.setOnClickListener(PayClickListener(tripPlannerFragment, item))

            if (tripPlannerFragment.paymentCardPresenter.isEnabled()) {
                LocationServices.getFusedLocationProviderClient(tripPlannerFragment.requireContext())
                        .lastLocation
                        .addOnSuccessListener(
                                GasStationLocationSuccessListener(tripPlannerFragment, item))
            }
        }
    }
}
