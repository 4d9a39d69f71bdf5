/*
 * Binds VehicleNavigator to an Activity. The activity is the context, and both plain and
 * result-bound launches go through it, so results return to that activity.
 */
package app.vehicle.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

class ActivityVehicleNavigator(
    private val activity: Activity,
) : VehicleNavigator() {

    override fun getContext(): Context = activity

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }
}
