/*
 * Produces the user's vehicles as display items: the cached list is used, or fetched from
 * VehicleApi and cached when empty, towing vehicles are dropped, and buildLabel maps each
 * remaining one with the full list.
 */
package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

abstract class BaseVehicleListMapper<out V> constructor(
        private val vehicleService: VehicleApi,
        private val vehiclesCache: VehiclesCache) {

    abstract fun buildLabel(vehicle: Vehicle, allUserVehicles: List<Vehicle>): V

    suspend fun getVehicles(): List<V> {
        return try {
            // Served from the cache when possible, otherwise fetched and cached
            var allUserVehicles = vehiclesCache.getCachedVehicles()
            // An empty cache counts as a miss, so a user with no vehicles is refetched on every
            // call.
            if (allUserVehicles.isEmpty()) {
                allUserVehicles = vehicleService.fetchVehicles()
                vehiclesCache.cacheVehicles(allUserVehicles)
            }
            allUserVehicles
                    .filter { !it.isTowing }
                    .map { buildLabel(it, allUserVehicles) }
        }
        catch (e: VolleyErrorException) {
            throw GetVehiclesException(e.volleyError.toRecoverable(true))
        }
    }
}
