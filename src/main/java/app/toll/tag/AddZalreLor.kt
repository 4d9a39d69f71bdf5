/*
 * Registers an activated ZalreLor with the vehicle service, turning a Volley failure into an
 * AddZalreLorException that callers can handle as an ErrorException.
 */
package app.toll.tag

import app.util.AppExtensions.toRecoverable
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import j.a.a.b2.b.network.zalrelor.ActivatedZalreLorInfo

class AddZalreLor constructor(private val vehicleService: VehicleApi) {
    suspend fun addTag(tag: ActivatedZalreLorInfo) {
        try {
            vehicleService.addVehicleTransponders(tag)
        } catch (e: VolleyErrorException) {
            throw AddZalreLorException(e.volleyError.toRecoverable(true))
        }
    }
}
