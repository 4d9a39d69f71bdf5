/*
 * Stores the user's vehicle list; BaseVehicleListMapper treats an empty getCachedVehicles result
 * as needing a fetch.
 */
package app.vehicle.user

import com.miroza.ptandroid.models.Vehicle

interface VehiclesCache {

    fun cacheVehicles(vehicles: List<Vehicle>)

    fun getCachedVehicles(): List<Vehicle>

    fun getVehicleById(id: String): Vehicle?

    fun updateVehicle(vehicle: Vehicle, isNewVehicle: Boolean, previousImagePaths: Array<String>)

}
