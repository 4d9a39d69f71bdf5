/*
 * Click listener tied to one vehicle that passes a tap on its row to the selection callback.
 */
package app.vehicle.list.holder

import android.view.View
import app.vehicle.list.VehicleAdapter.VehicleSelectedCallback
import com.miroza.ptandroid.models.Vehicle

class VehicleClickListener(
    private val callback: VehicleSelectedCallback,
    private val vehicle: Vehicle
) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback.onVehicleSelected(vehicle)
    }
}
