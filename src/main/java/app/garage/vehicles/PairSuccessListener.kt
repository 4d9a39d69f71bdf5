/*
 * Handles a successful pairing response. It hides loading, builds a ConnectedAccountVehicle from
 * the JSON and attaches it to the vehicle, closes the fragment's warning dialog, and reloads the
 * license plates.
 */
package app.garage.vehicles

import com.android.volley.Response
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.models.Vehicle

internal class PairSuccessListener constructor(
    private val dialog: VehiclesFragment, private val vehicle: Vehicle
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(response: org.json.JSONObject?) {
        dialog.hideLoading()
        vehicle.addConnectedVehicle(ConnectedAccountVehicle(response))
        // The fragment's warningDialog must still be set here, because the !! throws
        // NullPointerException when it is null.
        dialog.warningDialog!!.dismiss()
        dialog.fetchLicensePlates()
    }

}
