/*
 * Wraps vehicle and transponder endpoints as suspend functions. Each one queues a Volley request
 * on the shared RequestManager queue and suspends until that request completes through the
 * continuation passed as deliver. Typed calls use JsonApiRequest with a response class. The
 * license-plate and image calls use JsonObjectRequest and return the raw JSONObject. Every request
 * has applyDefaults run on it before it is queued. fetchVehicles is the only method that processes
 * the reply further, handing the raw JSON to parseVehicles.
 */
package app.network.api

import app.common.JsonApiRequest
import app.common.JsonObjectRequest
import app.common.applyDefaults
import app.util.AppExtensions.parseVehicles
import app.location.base.ServerUrls
import j.a.a.b2.b.network.zalrelor.ActivatedZalreLorInfo
import j.a.a.b2.b.network.zalrelor.TransponderListResponse
import j.a.a.b2.b.network.zalrelor.TransponderOptions
import app.notification.RequestManager
import app.toll.order.ZalreLorOrderInfo
import com.android.volley.Request
import com.miroza.ptandroid.models.Vehicle
import org.json.JSONObject as ApiResponse
import kotlinx.coroutines.suspendCancellableCoroutine

class VehicleApi {

    

    /**
     * POSTs to the same path that fetchVehicleTransponders reads; decoding the reply as Unit means
     * only completion is awaited.
     */
    suspend fun addVehicleTransponders(item: ActivatedZalreLorInfo): Unit =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/vehicle-transponders/"
            val request = JsonApiRequest(
                Request.Method.POST, url,
                body = item, responseClass = Unit::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Because fields is typed Any, whatever object is passed becomes the PUT body. The id is
     * turned into a URL segment by ServerUrls.idSegment.
     */
    suspend fun updateVehicleTransponder(id: String, fields: Any): Unit =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/vehicle-transponders/" + ServerUrls.idSegment(id)
            val request = JsonApiRequest(
                Request.Method.PUT, url,
                body = fields, responseClass = Unit::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * The reply is decoded as ZalreLorOrderInfo, so it must use the same JSON keys as the request.
     */
    suspend fun createTransponderOrder(order: ZalreLorOrderInfo): ZalreLorOrderInfo =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/vehicle-transponder-orders/"
            val request = JsonApiRequest(
                Request.Method.POST, url,
                body = order, responseClass = ZalreLorOrderInfo::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * The vehicle is turned into JSON by Vehicle.serializeToJson before the request is built, and
     * the server's reply comes back untyped.
     */
    suspend fun addLicensePlate(vehicle: Vehicle): ApiResponse =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.licensePlateUrl("")
            val json = Vehicle.serializeToJson(vehicle)
            val request = JsonObjectRequest(
                Request.Method.POST, url,
                body = json,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Both imageId and body are nullable and are passed through unchanged, to licensePlateImageUrl
     * and to the request respectively.
     */
    suspend fun uploadVehicleImage(imageId: String?, body: ApiResponse?): ApiResponse =
        suspendCancellableCoroutine { con ->
            val request = JsonObjectRequest(
                Request.Method.PUT, ServerUrls.licensePlateImageUrl(imageId),
                body = body,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * Reads the same dashboard URL as AccountApi.fetchAccountBalance, but decodes it as
     * TransponderOptions.
     */
    suspend fun fetchDashboard(): TransponderOptions =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.dashboardUrl()
            val request = JsonApiRequest(
                Request.Method.GET, url,
                body = null, responseClass = TransponderOptions::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    /**
     * A GET on the vehicle-transponders collection, decoded into TransponderListResponse.
     */
    suspend fun fetchVehicleTransponders(): TransponderListResponse =
        suspendCancellableCoroutine { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/vehicle-transponders/"
            val request = JsonApiRequest(
                Request.Method.GET, url,
                body = null, responseClass = TransponderListResponse::class.java,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

    suspend fun fetchVehicles(): List<Vehicle> {
        // The type argument is written out because this result feeds parseVehicles rather than
        // being returned directly, so nothing else fixes the type.
        val response = suspendCancellableCoroutine<ApiResponse> { con ->
            val url = ServerUrls.serverUrl() + "/v2/users/me/license-plates/?_expand=connectedVehicles,enrollmentPeriods,transponders"
            // The URL above adds an _expand list naming connectedVehicles, enrollmentPeriods and
            // transponders.
            val request = JsonObjectRequest(
                Request.Method.GET, url,
                body = null,
                deliver = con
            )
            request.applyDefaults()
            RequestManager.Instance.requestQueue.add(request)
        }

        // Parsing runs after the coroutine resumes, on the caller's coroutine rather than inside
        // the request's callback.
        return parseVehicles(response)
    }
}
