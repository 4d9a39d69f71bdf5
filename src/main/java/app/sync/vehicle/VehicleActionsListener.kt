/*
 * Declares callbacks for a saved vehicle's id and for an error message.
 */
package app.sync.vehicle

interface VehicleActionsListener {
    fun onVehicleSaved(vehicleId: String)
    fun onVehicleError(errorMessage: String)
}
