package app.vehicle.ui

/**
 * Told by TowingVehicleAdapter when a towing selection is complete.
 */
interface DismissCallback {
    fun onDismiss()
}
