package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle

/**
 * expiredVehicleTime is the earliest upcoming temporary end date in epoch millis, or -1.
 */
internal data class GroupedVehicles(
        val pendingList: List<Vehicle>,
        val activeList: List<Vehicle>,
        val inactiveList: List<Vehicle>,
        val towables: List<Vehicle>,
        var expiredVehicleTime: Long)
