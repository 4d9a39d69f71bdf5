/*
 * Binds VehicleNavigator to a Fragment, using requireContext for the context, which throws when
 * detached. Both plain and result-bound launches start from the fragment, so results come back to
 * it.
 */
package app.vehicle.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class FragmentVehicleNavigator(
    private val fragment: Fragment,
) : VehicleNavigator() {

    override fun getContext(): Context = fragment.requireContext()

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun startActivity(intent: Intent) {
        fragment.startActivity(intent)
    }
}
