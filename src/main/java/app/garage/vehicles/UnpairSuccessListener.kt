/*
 * Handles the server's confirmation that a connected vehicle was unpaired. It marks the activity
 * result as OK and removes the vehicle from both the adapter and the activity's vehicle model.
 * Once no connected vehicles remain, it hides the list and its title, then shows a success dialog
 * that cannot be cancelled.
 */
package app.garage.vehicles

import android.app.Activity
import android.view.View
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import com.android.volley.Response
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class UnpairSuccessListener /**
 *
 * @param activity vehicle detail activity
 * @param vehicle the connected vehicle that is being unpaired
 */(
    private val activity: VehicleDetailActivity,
    private val vehicle: ConnectedAccountVehicle
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(response: org.json.JSONObject?) {
        // RESULT_OK reaches whichever screen launched this activity once it finishes.
        activity.setResult(Activity.RESULT_OK)
        // The adapter's data and the model's connectedAccountVehicles are separate lists, so each
        // needs its own removal. The emptiness check below reads only the model list.
        activity.connectedVehiclesAdapter!!.removeConnectedVehicle(vehicle)
        activity.vehicle!!.connectedAccountVehicles.remove(vehicle)
        if (activity.vehicle!!.connectedAccountVehicles.isEmpty()) {
            activity.mRecycler.visibility = View.GONE
            activity.findViewById<View>(R.id.connected_vehicles_title).visibility = View.GONE
        }
        // Because setCancelable(false) is set, the dialog closes only through OK, and the null
        // listener leaves that button with its default dismissal.
        createDialogBuilder(activity)
            .setCustomTitle(dialogTitleView(activity, "Success"))
            .setView(dialogMessageView(activity, "Your vehicle has been successfully unpaired."))
            .setPositiveButton("OK", null)
            .setCancelable(false)
            .show()
    }

}
