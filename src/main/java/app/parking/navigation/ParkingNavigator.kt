/*
 * Opens ParkingScreenActivity from a Fragment, passing the parking id and the arrival and
 * departure time ids as extras. The ActivityHost overrides route context lookups and result-bound
 * launches through the same fragment.
 */
package app.parking.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.di.ActivityHost
import com.miroza.ptandroid.ui.parking.ParkingScreenActivity

class ParkingNavigator(
    private val fragment: Fragment,
) : ActivityHost() {

    override fun getContext(): Context = fragment.requireContext()

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    fun openParking(
        parkingId: String,
        parkingArrivedTimeId: Long,
        parkingDepartureTimeId: Long,
        requestCode: Int? = null,
    ) {
        // getContext() is requireContext(), so calling this on a detached fragment throws before
        // any intent is built.
        val intent = Intent(getContext(), ParkingScreenActivity::class.java).apply {
            // These three keys form the contract with ParkingScreenActivity; both time ids are
            // stored as Long extras.
            putExtra("parking_id", parkingId)
            putExtra("parking_arrived_time_id", parkingArrivedTimeId)
            putExtra("parking_departure_time_id", parkingDepartureTimeId)
        }
        fragment.startActivity(intent)
    }
}
