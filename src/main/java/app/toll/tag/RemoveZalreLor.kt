package app.toll.tag

import app.util.AppExtensions.toRecoverable
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import j.a.a.b2.b.network.zalrelor.ZalreLorMapping

class RemoveZalreLor constructor(private val vehicleService: VehicleApi) {
    suspend fun removeTag(transponderId: String) {
        try {
            // Removal reuses the update call with a default ZalreLorMapping rather than a separate
            // delete request.
            vehicleService.updateVehicleTransponder(transponderId, ZalreLorMapping())
        } catch (e: VolleyErrorException) {
            throw RemoveZalreLorException(e.volleyError.toRecoverable(true))
        }
    }
}
