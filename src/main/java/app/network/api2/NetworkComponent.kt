package app.network.api2

import app.net.callbacks.NetworkResponseListener
import app.net.callbacks.ResultCallback
import app.network.headers.ApiRequestExecutor
import app.network.headers.TypedRequestExecutor
import app.vehicle.model.VehicleToken
import app.network.request.transport.HttpRequestSender
import app.tolls.api.TollsFetcher
import app.toll.download.TollsDownloadCallback
import com.miroza.data.model.toll.paid.PaidTollsListResult
import com.miroza.data.model.user.DashboardResponse
import org.json.JSONObject

/**
 * Each request method takes its sender as an argument; the implementation casts some of them to
 * concrete types.
 */
interface NetworkComponent {

    /**
     * True while the toll downloader is running; other requests are not tracked.
     */
    val isDownloading: Boolean

    /**
     * Stops only the toll downloader.
     */
    fun cancelDownloads()

    /**
     * Downloads user's payment history.
     */
    fun downloadPaidTolls2(
        requestExecutor: ApiRequestExecutor,
        responseListener: NetworkResponseListener<PaidTollsListResult>)

    /**
     * Calls the API to deactivate the vehicle with the given id.
     */
    fun deactivateVehicle2(vehicleId: String, requestExecutor: TypedRequestExecutor<VehicleToken>)

    /**
     * Signs in a user.
     */
    fun signInUser2(requestExecutor: HttpRequestSender, params: JSONObject,
                    responseCallback: ResultCallback)

    /**
     * Downloads the dashboard.
     */
    fun downloadDashboard2(requestExecutor: ApiRequestExecutor,
        responseListener: NetworkResponseListener<DashboardResponse>)

    /**
     * Downloads tolls from the server when a newer version is available.
     */
    fun downloadTolls2(requestExecutor: TollsFetcher,
        responseListener: TollsDownloadCallback,
        updateInfo: DashboardResponse.TollsUpdateInfo)
}
