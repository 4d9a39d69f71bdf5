/*
 * Links a transponder to a vehicle by sending an update that carries the vehicle id; Volley
 * failures become AttachZalreLorException.
 */
package app.toll.tag

import app.util.AppExtensions.toRecoverable
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import j.a.a.b2.b.network.zalrelor.AttachZalreLorRequestBody

class AttachZalreLor constructor(private val vehicleService: VehicleApi) {
    suspend fun attachTag(vehicleId: String, transponderId: String) {
        try {
            // The transponder id selects the record, and the body carries only the vehicle id.
            vehicleService.updateVehicleTransponder(transponderId, AttachZalreLorRequestBody(vehicleId))
        } catch (e: VolleyErrorException) {
            throw AttachZalreLorException(e.volleyError.toRecoverable(true))
        }
    }
}
