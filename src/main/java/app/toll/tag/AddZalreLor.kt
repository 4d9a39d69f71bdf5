package app.toll.tag

import app.mapper.toDomainError
import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import j.a.a.b2.b.network.zalrelor.ActivatedZalreLorInfo

class AddZalreLor constructor(private val vehicleService: VehicleApi) {
    suspend fun addTag(tag: ActivatedZalreLorInfo) {
        try {
            vehicleService.addVehicleTransponders(tag)
        } catch (e: VolleyErrorException) {
            throw AddZalreLorException(e.errorCause.toDomainError(true))
        }
    }
}
