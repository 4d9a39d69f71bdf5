/*
 * Dialog button handler that asks the activity's analytics helper to open the dashboard, passing
 * this screen's name and the activity's deeplink.
 */
package app.callbacks

import android.content.DialogInterface
import com.miroza.ptandroid.AddEditVehicleActivity

class VehicleClickLogListener(private val activity: AddEditVehicleActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        activity.analyticsHelper.value.openDashboard(
            "AddEditVehicleActivity",
            activity.deeplink
        )
    }
}
