/*
 * Sorts the user's vehicles into pending, active and inactive lists in one pass, picking active
 * non-towing vehicles that are towable but not tow-enabled as towables, and tracks the earliest
 * unexpired temporary end time.
 */
package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle

class VehicleGrouper constructor() {

    fun group(allUserVehicles: List<Vehicle>): GroupedVehicles {
        val pendingList = ArrayList<Vehicle>()
        val activeList = ArrayList<Vehicle>()
        val inactiveList = ArrayList<Vehicle>()
        val towables = ArrayList<Vehicle>()
        var expiredVehicleTime = -1L
        for (vehicle in allUserVehicles) {
            when {
                // Branch order matters: pending activation wins over active, and a pending end
                // date is checked only for vehicles that aren't active.
                vehicle.isPendingActivation -> pendingList.add(vehicle)
                vehicle.isActive -> {
                    if (!vehicle.isTowing) {
                        activeList.add(vehicle)
                        if (vehicle.isTowable() && !vehicle.towEnabled) {
                            towables.add(vehicle)
                        }
                    }
                    // Earliest end date among the temporary vehicles that haven't expired yet
                    if (vehicle.isTemporary()) {
                        // endDate is in seconds, so 90 becomes 90000 ms before comparing with the
                        // clock; -1 marks no candidate yet.
                        val endDateMillis = vehicle.endDate * 1000
                        if (endDateMillis >= System.currentTimeMillis() &&
                                (-1L == expiredVehicleTime || expiredVehicleTime > endDateMillis))
                            expiredVehicleTime = endDateMillis
                    }
                }
                vehicle.endDateIsPending() -> pendingList.add(vehicle)
                else -> inactiveList.add(vehicle)
            }
        }

        return GroupedVehicles(pendingList, activeList, inactiveList, towables, expiredVehicleTime)
    }
}
