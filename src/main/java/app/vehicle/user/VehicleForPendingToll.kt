/*
 * Vehicle id, display label including plates, and "[plate - state]" text for a pending toll.
 */
package app.vehicle.user

data class VehicleForPendingToll(
        val vehicleId: String,
        val makeAndModel: String,
        val plateWithState: String)
