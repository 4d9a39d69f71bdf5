package app.vehicle.ui

import app.sync.vehicle.VehicleActionsListener
import com.miroza.ptandroid.models.Vehicle

/**
 * The garage screen as its vehicle adapters see it: a tapped card is reported through
 * onVehicleSelected, connected-account rows through the VehicleActionsListener calls.
 */
interface VehicleView : VehicleActionsListener {
    fun onVehicleSelected(vehicle: Vehicle)
}
