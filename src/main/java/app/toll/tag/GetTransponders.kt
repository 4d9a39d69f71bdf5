/*
 * Loads the transponders from the vehicle service, turning Volley failures into
 * GetTranspondersException.
 */
package app.toll.tag

import app.util.AppExtensions.toRecoverable
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import j.a.a.b2.b.network.zalrelor.Transponder

class GetTransponders constructor(private val vehicleService: VehicleApi) {
    suspend fun getTransponders(): List<Transponder> {
        try {
            // A null result yields an empty list, so callers never receive null.
            return vehicleService.fetchVehicleTransponders().result.orEmpty()
        } catch (e: VolleyErrorException) {
            throw GetTranspondersException(e.volleyError.toRecoverable(true))
        }
    }
}
