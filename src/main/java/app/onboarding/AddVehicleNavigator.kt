/*
 * Starts the vehicle add/edit activity from the held activity with the IS_ONBOARDING_INTENT_KEY
 * extra set to true, leaving the caller open.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import com.miroza.ptandroid.AddEditVehicleActivity

class AddVehicleNavigator(
    private val activity: Activity,
) {
    fun openAddVehicle() {
        val intent = Intent(activity, AddEditVehicleActivity::class.java)
        activity.startActivity(intent.apply {
            putExtra("IS_ONBOARDING_INTENT_KEY", true)
        })
    }
}
