/*
 * Attaches a tag to a vehicle inside viewModelScope, so the work stops when the view model is
 * cleared.
 */
package app.vehicle.zalrelor

import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.toll.tag.AttachZalreLor
import app.toll.tag.AttachZalreLorException
import kotlinx.coroutines.launch

class AttachZalreLorViewModel(val attachZalreLor: AttachZalreLor) : ResultViewModel<Unit>() {

    fun attachZalreLor(vehicleId: String, zalreLorId: String) = attachTagToVehicle(vehicleId, zalreLorId)


    fun attachTagToVehicle(vehicleId: String, zalreLorId: String) {
        viewModelScope.launch {


            // Empty marks the request as in progress. Success follows a normal return, and Failure
            // carries the cause of an AttachZalreLorException; other exceptions are not caught
            // here.
            resultLiveData.value = Result.Empty

            try {
                attachZalreLor.attachTag(vehicleId, zalreLorId)
                resultLiveData.value = Result.Success(Unit)
            }
            catch (e: AttachZalreLorException) {
                resultLiveData.value = Result.Failure(e.errorCause)
            }

        }

    }
}
