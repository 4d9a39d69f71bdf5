package app.vehicle.user

/**
 * Built by TowVehicleLabelMapper, which joins make and model with bracketed plates.
 */
data class UserVehicle(
        val vehicleId: String,
        /**
         * The vehicle label displayed along with the vehicle's plate.
         */
        val label: String)
