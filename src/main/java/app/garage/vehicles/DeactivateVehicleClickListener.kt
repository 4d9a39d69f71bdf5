/*
 * Dialog button handler that asks the fragment's analytics object to deactivate the stored vehicle
 * by id, passing a VehicleRequestHandler built from the same fragment and vehicle.
 */
package app.garage.vehicles

import android.content.DialogInterface
import com.miroza.ptandroid.models.Vehicle

internal class DeactivateVehicleClickListener(
    private val owner: VehiclesFragment,
    private val vehicle: Vehicle
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.analytics.deactivateVehicle2(vehicle.vehicleId, VehicleRequestHandler(owner, vehicle))
    }
}
