/*
 * Vehicle cache backed by the user session's vehicle list. Reads and lookups go straight to that
 * list. Caching hands the incoming and current lists to VehicleListSync. An update appends the
 * vehicle, may schedule its expiry, selects it and then posts the list.
 */
package vehicle.store

import app.notification.UserSession as User
import app.notification.VehicleExpiryScheduler
import app.sync.vehicle.VehicleListSync
import app.vehicle.user.VehiclesCache
import com.miroza.ptandroid.models.Vehicle

class VehicleRepository : VehiclesCache {

    private val sync = VehicleListSync()

    override fun cacheVehicles(vehicles: List<Vehicle>) = sync.syncVehicles(vehicles, getCachedVehicles())

    override fun getCachedVehicles(): MutableList<Vehicle> = User.Instance.getVehicles()

    /**
     * Returns the first vehicle whose plate matches, or null if none does.
     */
    override fun getVehicleById(platesNumber: String): Vehicle? = getCachedVehicles().firstOrNull { it.plate == platesNumber }

    override fun updateVehicle(newVehicle: Vehicle, withExpiry: Boolean, dropOffDateArray: Array<String>) {
        with(User.Instance){
            getVehicles().add(newVehicle)
            // Expiry is scheduled only when requested and when the drop-off array has exactly
            // three entries; nothing else reads the array.
            if (withExpiry && dropOffDateArray.size==3) VehicleExpiryScheduler.Instance.scheduleExpiry(newVehicle)
            setCurrentVehicle(newVehicle)
            postVehicles()
        }
    }
}
