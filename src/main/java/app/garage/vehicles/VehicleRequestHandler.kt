/*
 * Sends a vehicle deactivation request on behalf of the vehicles fragment. It shows loading, then
 * builds a TypedRequest whose success goes to VehicleDeactivationResponseListener and whose errors
 * go to VehicleErrorMessageListener. It applies the API client's retry policy and the fragment's
 * tag, then adds the request to the shared RequestManager queue.
 */
package app.garage.vehicles

import app.geofence.log.net.TypedRequest
import app.network.headers.HttpMethod
import app.network.headers.TypedRequestExecutor
import app.notification.RequestManager
import app.vehicle.model.VehicleToken
import com.android.volley.Request
import com.miroza.ptandroid.models.Vehicle

internal class VehicleRequestHandler(
    private val fragment: VehiclesFragment,
    private val vehicle: Vehicle
) : TypedRequestExecutor<VehicleToken> {
    override fun execute(method: HttpMethod, url: String, requestParams: VehicleToken, requestHeaders: Map<String, String>) {
        try {
            fragment.showLoading()
            val deactivationVehicle = Vehicle(vehicle)
            deactivationVehicle.endDate = requestParams.endDate
            val apiClient = fragment.apiClient
            // The HTTP method is translated by apiClient.getMethod. The response is parsed only as
            // Any. The error listener is passed through apiClient.wrapListener. The body is a
            // VehicleToken holding just the vehicle's id.
            val request: Request<*> = TypedRequest(
                apiClient.getMethod(method),
                url,
                Any::class.java,
                VehicleDeactivationResponseListener(fragment, vehicle),
                apiClient.wrapListener(VehicleErrorMessageListener(fragment)),
                VehicleToken(vehicle.vehicleId)
            )
                .setRetryPolicy(apiClient.retryPolicy)
                .setTag(fragment.instanceTag)
            RequestManager.Instance.requestQueue.add(request)
        } catch (exception: org.json.JSONException) {
            exception.printStackTrace()
        }
    }
}
