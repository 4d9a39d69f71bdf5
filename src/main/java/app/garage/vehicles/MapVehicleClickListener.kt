/*
 * Dialog button handler that records the chosen user vehicle's id as the mapping on the
 * connected-account vehicle, then asks the fragment to pair the two.
 */
package app.garage.vehicles

import android.content.DialogInterface
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.models.Vehicle

internal class MapVehicleClickListener(
    private val owner: VehiclesFragment,
    private val connectedVehicle: ConnectedAccountVehicle,
    private val vehicle: Vehicle
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The mapping is set on the connected vehicle before pairVehicle receives both objects;
        // the button index is ignored.
        connectedVehicle.setMappedTo(vehicle.vehicleId)
        owner.pairVehicle(connectedVehicle, vehicle)
    }
}
