package app.vehicle.model

import app.util.AppExtensions
import com.google.gson.annotations.SerializedName

/**
 * Serializable token carrying a vehicle id and an end date.
 */
class VehicleToken(vehicleId: String) {
    /**
     * Written to JSON as "id"; the Kotlin property name is not used.
     */
    @SerializedName("id")
    private val vehicleId: String

    @SerializedName("endDate")
    val endDate: Long

    init {
        this.vehicleId = vehicleId
        endDate = AppExtensions.currentTimeSeconds()
    }
}
