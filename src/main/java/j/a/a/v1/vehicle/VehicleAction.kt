/*
 * Closed set of vehicle actions: activating a vehicle, viewing supported regions, or the initial
 * state.
 */
package j.a.a.v1.vehicle

sealed class VehicleAction {
    data class VehicleActivation(
        val vehicleId: String,
    ): VehicleAction()
    data class ViewSupportedRegions(
        val regionCode: String,
    ): VehicleAction()
    object Initial: VehicleAction()
}
