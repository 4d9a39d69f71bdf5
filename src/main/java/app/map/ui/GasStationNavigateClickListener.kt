/*
 * Handles the navigate button on a gas station dialog. It hides the gas station card, routes to
 * that station by the id captured at construction, then closes the dialog.
 */
package app.map.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding
import app.util.AppExtensions.requireBinding
import com.miroza.ptandroid.ui.fuel.toGasStation

internal class GasStationNavigateClickListener(
        private val tripPlannerFragment: TripPlannerFragment,
        private val gasStationId: String,
        private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tripPlannerFragment.requireBinding<MainScreenBinding>().gasStationCardLayout.gasStationView.visibility = View.GONE
        // Navigation runs before the dismiss, so the dialog is still open while the destination is
        // chosen.
        tripPlannerFragment.fragmentNavigator.value.toGasStation(gasStationId)
        dialog.dismiss()
    }
}
