package app.v1.zalrelor.options

import app.network.api.VehicleApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable
import com.miroza.network.response.toll.tag.TransponderOption

/**
 * GetZalreLorOptions use case fetches a list with all possible Toll Tag options
 * It first checks if the response was already cached and if not, it calls the matching API service
 * for retrieving the operation result
 */
class GetZalreLorOptions (
    private val zalreLorOptionsStore: ZalreLorOptionsStore,
    private val vehicleService: VehicleApi,
) {
    /**
     * In case the list of options is already cached, the method returns them
     * Otherwise performs a request to the API for the corresponding endpoint. Upon success
     * the response is cached to avoid unnecessary calls on the following calls
     *
     * @return list of options needed to fill the form for registering in a Toll Tag operator
     * @throws (GetZalreLorOptionsException) in case the request fails; the error is marked as recoverable
     */
    @Throws(GetZalreLorOptionsException::class)
    suspend operator fun invoke(): List<TransponderOption> {
        try {
            // A null from the store means nothing is cached and triggers the request. An empty
            // cached list is not null, so it is returned without a request.
            return zalreLorOptionsStore.loadOptions()
                ?: vehicleService.fetchDashboard().optionsTransponders.orEmpty().also {
                    // Saving runs only after the request succeeds, so a failed request leaves the
                    // store unchanged.
                    zalreLorOptionsStore.saveOptions(it)
                }
        } catch (exception: VolleyErrorException) {
            // Only VolleyErrorException is wrapped. Other exceptions, including any from the
            // store, reach the caller unchanged.
            throw GetZalreLorOptionsException(error = exception.volleyError.toRecoverable())
        }
    }
}
