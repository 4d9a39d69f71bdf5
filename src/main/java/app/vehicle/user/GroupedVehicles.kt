/*
 * Holds VehicleGrouper's vehicle lists and the earliest upcoming temporary end time in
 * milliseconds, or -1.
 */
package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle

data class GroupedVehicles(
        val pendingList: MutableList<Vehicle>,
        val activeList: MutableList<Vehicle>,
        val inactiveList: MutableList<Vehicle>,
        val towables: List<Vehicle>,
        var expiredVehicleTime: Long)
