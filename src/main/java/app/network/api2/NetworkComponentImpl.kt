/*
 * Builds and sends the app's API calls. Each call takes its URL from ServerUrls and, apart from
 * sign-in, builds headers from appVersion and the session identifier. The executor passed in is
 * cast to one concrete sender class, and ParsingResponseHandler passes the response through the
 * matching parser to the listener. Toll list downloads skip that path and directly set the
 * TollsDownloader's scheduler, callback, request and running flag. That flag is the one
 * isDownloading reports.
 */
package app.network.api2

import app.network.headers.RequestHeaders
import app.net.callbacks.NetworkResponseListener
import app.net.callbacks.ResultCallback
import app.data.parser.ParsingResponseHandler
import app.data.parser.user.DashboardParser
import app.network.headers.ApiRequestExecutor
import app.network.headers.HttpMethod
import app.network.headers.TypedRequestExecutor
import app.vehicle.model.VehicleToken
import app.network.request.transport.HttpRequestSender
import app.tolls.api.TollsFetcher
import app.auth.provider.Identifiable
import app.toll.download.TollsDownloadCallback
import app.toll.download.TollsDownloader
import app.sdk.logging.LoggerFactory
import app.garage.vehicles.VehicleRequestHandler
import app.paidevent.details.HttpClient
import app.location.base.ServerUrls
import com.miroza.data.model.toll.paid.PaidTollsListResult
import com.miroza.data.model.user.DashboardResponse
import com.miroza.network.response.toll.event.settled.mapper.PaidTollsListResponseParser
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import org.json.JSONObject
import java.util.concurrent.Executors

class NetworkComponentImpl(
    val appVersion: String,
    val userSessionStore: Identifiable,
    val tollsDownloader: TollsDownloader,
    val dashboardResponseParser: DashboardParser,
    val paidTollsListResponseParser: PaidTollsListResponseParser,
    sdkLogging: LoggerFactory

) : NetworkComponent {

    val logger = sdkLogging.createLogger("MirozaNetworkComponent")

    /**
     * True from setRunning(true) in downloadTolls2 until the downloader clears the flag.
     */
    override val isDownloading: Boolean
        get() = tollsDownloader.isRunning
    
    override fun cancelDownloads() {
        tollsDownloader.release()
    }

    override fun downloadPaidTolls2(
        requestExecutor: ApiRequestExecutor,
        responseListener: NetworkResponseListener<PaidTollsListResult>) {

        // Only HttpClient.HttpClientRequestExecutor is accepted; any other ApiRequestExecutor
        // fails the cast below with ClassCastException.
        logger.debug("downloadPaidTolls()")

        (requestExecutor as HttpClient.HttpClientRequestExecutor).run {
            send(
                HttpMethod.GET,
                ServerUrls.paymentActivitiesUrl(),
                RequestHeaders().buildHeaders(null, appVersion, userSessionStore.identifier),
                ParsingResponseHandler(paidTollsListResponseParser, responseListener)
            )
        }
    }

    override fun deactivateVehicle2(vehicleId: String, requestExecutor: TypedRequestExecutor<VehicleToken>) {

        logger.debug("deactivateVehicle()")

        // The id goes both into the URL and, wrapped in VehicleToken, into the PUT body. The
        // executor must be a VehicleRequestHandler.
        val vehicleToken = VehicleToken(vehicleId)

        (requestExecutor as VehicleRequestHandler).run {
            execute(
                HttpMethod.PUT, ServerUrls.licensePlateUrl(vehicleId), vehicleToken,
                RequestHeaders().buildHeaders(null, appVersion, userSessionStore.identifier)
            )
        }
    }

    override fun signInUser2(requestExecutor: HttpRequestSender,
                             params: JSONObject, responseCallback: ResultCallback) {

        logger.debug("signInUser()")

        // Sign-in sends no session headers, and params are passed through unchanged; no cast is
        // needed.
        requestExecutor.send(HttpMethod.POST, ServerUrls.signInUrl(), params,
            responseCallback
        )
    }

    override fun downloadDashboard2(
        requestExecutor: ApiRequestExecutor,
        responseListener: NetworkResponseListener<DashboardResponse>) {

        // The executor must be a DashboardScreen.DashboardRequestSender, or the cast below throws.
        logger.debug("downloadDashboard()")

        (requestExecutor as DashboardScreen.DashboardRequestSender).run {

            execute(
                HttpMethod.GET,
                ServerUrls.dashboardUrl(),
                RequestHeaders().buildHeaders(null, appVersion, userSessionStore.identifier),
                ParsingResponseHandler(dashboardResponseParser, responseListener)
            )
        }
    }

    override fun downloadTolls2(
        requestExecutor: TollsFetcher, responseListener: TollsDownloadCallback,
        updateInfo: DashboardResponse.TollsUpdateInfo) {

        logger.debug("downloadTolls()")

        // Runs on the downloader: its own logger, scheduler and state are used below
        tollsDownloader.run {
            logger.debug("checkForPossibleTollUpdate(): currVer.: ${updateInfo.currentTollListVersion}")
            // A shut-down or terminated scheduler is replaced with a new single-thread one, so a
            // download after release can still schedule work.
            if (scheduler.isShutdown || scheduler.isTerminated) {
                scheduler = Executors.newSingleThreadScheduledExecutor()
            }
            // The callback and request sender are overwritten even while a download runs, so a
            // running download reports to the newest listener.
            callback = responseListener

            tollsRequest = requestExecutor

            // While a download is running, a second call starts no new fetch.
            if (!isRunning) {
                val tollVer = updateInfo.currentTollListVersion
                // A valid version is stored as pendingResponse and fetched. Any other version
                // counts as nothing to download: success is reported at once and the downloader is
                // released.
                if (tollsStore.isValid(tollVer)) {
                    pendingResponse = tollVer
                    val tollListUrl = updateInfo.tollListUrl
                    logger.debug("onNewTollsVersionAvailable(): tollResPart: $tollListUrl")
                    setRunning(true)
                    callback?.notifyDownloadStarted()
                    val request = tollsRequest
                    if (request != null) {
                        // The downloader passes itself as the response handler, so it receives the
                        // toll list.
                        request.fetchTolls(HttpMethod.GET, "$tollListUrl", this)
                    } else {
                        setRunning(false)
                    }
                } else {
                    callback?.notifySuccess()
                    setRunning(false)
                    release()
                }
            }
        }
    }
}
