package app.bralanix

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.LiveEvent
import app.di3.AppDispatchers
import app.geofence.log.net.HeaderObjectRequest
import app.location.base.ServerUrls
import app.notification.RequestManager
import app.request.ApiRequests
import app.request.ServiceStub
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import com.miroza.ptandroid.models.Route
import com.miroza.ptandroid.models.TollPriceObject
import common.util.isValidJson
import common.util.simplify
import app.util.AppExtensions.logException as trace
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class TripPlannerViewModel(private val routesParser: ServiceStub, private val dispatchers: AppDispatchers) : ViewModel() {
    sealed class TripPlannerState {
        object Idle : TripPlannerState()
        object Reset : TripPlannerState()
        object Loading : TripPlannerState()
        data class RoutesDownloaded(val routes: List<Route>) : TripPlannerState()
        data class TollsEstimated(val estimatedRoutes: List<Route>) : TripPlannerState()
        data class Failure(val exception: EstimationException) : TripPlannerState()
        data class Error(val error: TripPlannerError) : TripPlannerState()
    }

    sealed class MapEvent {
        data class RouteClickEvent(val routeId: String) : MapEvent()
        data class RoutePointClickEvent(val position: LatLng) : MapEvent()
        data class RouteTollClickEvent(val position: LatLng) : MapEvent()
    }

    sealed class EstimationException(message: String) : Throwable(message) {
        class InvalidRoutesException(message: String) : EstimationException(message)
        class EstimationInProgressException(message: String) : EstimationException(message)
        class VolleyErrorException(message: String, val error: VolleyError) : EstimationException(message)
        class UnknownException(message: String) : EstimationException(message)
    }

    val mutableState = MutableLiveData<TripPlannerState>()
    private val mutableMapEvents = MutableLiveData<LiveEvent<MapEvent>>()

    val state: LiveData<TripPlannerState> get() = mutableState
    val mapEvents: LiveData<LiveEvent<MapEvent>> get() = mutableMapEvents

    //volley helper
    private val volleyHelper = ApiRequests()

    //pending calculation requests
    val requestQueue: Queue<CalculationRequest> = LinkedList()

    //parsed routes by id
    val routesById = HashMap<String, Route>()
    var selectedRouteId = ""

    private var routesJob: Job? = null
    private var estimateJob: Job? = null

    companion object {
        private const val REQUEST_TAG = "CALCULATOR_REQUEST"

    }

    /**
     * This carries the helper so dispatchCalculation can lock on it.
     */
    class CalculationRequest(val volleyHelper: ApiRequests, val routeId: String, val routJson: JSONObject, val axles: Int, val useInactiveData: Boolean)

    fun buildDirectionsUrl(origin: LatLng, destination: LatLng, key: String): String {
        /**
         * With alternatives enabled, the response can hold several routes.
         */
        return Uri.parse("https://maps.googleapis.com/").buildUpon()
            .path("maps/api/directions/json")
            .appendQueryParameter("origin", "${origin.latitude},${origin.longitude}")
            .appendQueryParameter("destination", "${destination.latitude},${destination.longitude}")
            .appendQueryParameter("sensor", "false")
            .appendQueryParameter("alternatives", "true")
            .appendQueryParameter("key", key)
            .toString()
    }

    /**Request the route data from the server.
     * @param url - the url to download
     * @return a string (json) containing the response
     */
    fun downloadResponse(url: String): String {
        // Any failure is traced and leaves this empty. parseRoutes rejects an empty string as
        // invalid.
        var data = ""
        var iStream: InputStream? = null
        var urlConnection: HttpURLConnection? = null
        var streamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            val routeUrl = URL(url)

            // Create an http connection to communicate with url
            urlConnection = routeUrl.openConnection() as HttpURLConnection

            urlConnection.connect()
            // Create a stream to download
            iStream = urlConnection.inputStream
            val stringBuilder = StringBuilder()
            // Create reader to read the data
            streamReader = InputStreamReader(iStream)
            bufferedReader = BufferedReader(streamReader)
            // readLine drops line breaks, so the JSON is joined without them.
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                // Build a string with the data from the stream
                stringBuilder.append(line)
            }
            data = stringBuilder.toString()
            bufferedReader.close()
            streamReader.close()
        } catch (e: Exception) {
            trace(e, "Error while downloading paths", true)
        } finally {
            try {
                // close everything
                iStream?.close()
                streamReader?.close()
                bufferedReader?.close()
                urlConnection?.disconnect()
            } catch (e2: IOException) {
                trace(e2, "Error while closing resources", true)
            }
        }
        return data
    }

    /**Parses the routes from a response
     * @param routesJson - the json string that contains the routes
     * @return [MutableList]<[Route]> - the parsed routes
     */
    fun parseRoutes(routesJson: String): List<Route> {
        // These checks sit outside the try, so their exceptions reach the caller instead of only
        // being traced.
        if (routesJson.isEmpty())
            throw EstimationException.InvalidRoutesException("routes is null or empty")
        if (!routesJson.isValidJson())
            throw EstimationException.InvalidRoutesException("routes json is invalid $routesJson")
        val mainJObject = JSONObject(routesJson)
        val routes = ArrayList<Route>()
        try {
            //for all the routes
            val jRoutes = mainJObject.getJSONArray("routes")
            for (i in 0 until jRoutes.length()) {
                val jLegs = (jRoutes[i] as JSONObject).getJSONArray("legs")
                val path = ArrayList<LatLng>()

                //for all the route legs
                for (j in 0 until jLegs.length()) {
                    val jResponses = (jLegs[j] as JSONObject).getJSONArray("steps")
                    val distance = (jLegs[j] as JSONObject).getJSONObject("distance").getString("text")
                    val duration = (jLegs[j] as JSONObject).getJSONObject("duration").getString("text")

                    //for all the route steps
                    for (k in 0 until jResponses.length()) {
                        val polyline = ((jResponses[k] as JSONObject)["polyline"] as JSONObject)["points"] as String
                        val list = ArrayList<LatLng>()
                        // Each step's polyline is decoded from zero, so these reset per step
                        // rather than per route.
                        var index = 0
                        var lat = 0
                        var lng = 0
                        // Decodes one encoded polyline: each character minus 63 gives a 5-bit
                        // chunk, lowest chunk first, and bit 0x20 means another chunk follows.
                        while (index < polyline.length) {
                            var b: Int
                            var shift = 0
                            var result = 0
                            do {
                                b = polyline[index++].code - 63
                                result = result or (b and 0x1f shl shift)
                                shift += 5
                            } while (b >= 0x20)
                            // The low bit holds the sign: result 3 gives (3 shr 1).inv() = -2,
                            // while result 4 gives 2.
                            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                            // Values are deltas from the previous point, so lat and lng keep
                            // accumulating across the loop.
                            lat += dlat
                            shift = 0
                            result = 0
                            do {
                                b = polyline[index++].code - 63
                                result = result or (b and 0x1f shl shift)
                                shift += 5
                            } while (b >= 0x20)
                            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                            lng += dlng
                            // Coordinates are held as integers scaled by 1e5, e.g. lat 3812345
                            // becomes 38.12345.
                            val p = LatLng(lat.toDouble() / 1E5, lng.toDouble() / 1E5)
                            list.add(p)
                        }
                        path.addAll(list)
                    }
                    // One Route is added per leg. Its points come from all steps decoded so far on
                    // this route, and its index is the 1-based route position.
                    val routeObj = Route()
                    routeObj.distance = distance
                    routeObj.duration = duration
                    routeObj.points = path.simplify(5.0)
                    routeObj.index = i + 1
                    routes.add(routeObj)
                }
            }
        } catch (e: Exception) {
            // Any error stops parsing but keeps the routes already built. Only an empty result is
            // reported as a failure.
            trace(e, "Routes Parser error", true)
        }
        if (routes.isEmpty()) throw EstimationException.InvalidRoutesException("routes parsing failed")
        return routes
    }

    /**Sends the calculation request to the server
     */
    fun dispatchCalculation(axles: Int, tollSupportingMap: Map<String, Boolean>, tollExpressMap: Map<String, Boolean>, useInactiveData: Boolean) {
        // Only the head of the queue is taken, so the queue must not be empty. Each call sends one
        // request.
        val request = requestQueue.poll()!!
        val handler = RouteTollsHandler(this, axles, tollSupportingMap, tollExpressMap, useInactiveData)
        val errorHandler = TripPlannerErrorHandler(this)
        val postData = request.routJson
        try {
            // These keys are written into the request's own routJson object.
            postData.put("axles", request.axles)
        } catch (e: JSONException) {
            trace(e, "Error occured", true)
        }
        postData.put("use_inactive_data", request.useInactiveData)
        val responseListener = TollResponseListener<JSONObject>(request, handler, errorHandler)
        val errorListener = TollErrorListener(errorHandler)

        // Every request shares this ViewModel's volleyHelper, so enqueueing through it is
        // serialized.
        synchronized(request.volleyHelper) {
            // The timeout is 60000 ms per attempt. The tag marks these as calculation requests in
            // the shared queue.
            RequestManager.Instance.requestQueue.add(HeaderObjectRequest(
                    Request.Method.POST,
                    ServerUrls.serverUrl() + "/calculate_path/",
                    postData,
                    responseListener,
                    request.volleyHelper.wrapListener(errorListener)
            ).setRetryPolicy(DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)).setTag(REQUEST_TAG))
        }
    }

    /**Sum all the tolls to be paid on the route for a given axes number
     * @param tollPrices - the list of tolls along the route
     * @param axles - the number of axes to use for the estimation
     * @return [Double] - the sum of the tolls to pay
     */
    fun sumTollPrices(tollPrices: List<TollPriceObject>, axles: Int): Double {
        var tolls = 0.0
        if (tollPrices.isNotEmpty()) {
            for (`object` in tollPrices) {
                val pricemap = `object`.getPriceMap() ?: continue
                try {
                    // This is the fallback when no axle count from axles down to 1 has a non-zero
                    // price. An empty price map makes min throw, and that toll adds nothing.
                    var pr = Collections.min(pricemap.values, EstimatedPriceComparator).toDouble()
                    //see if the estimated tolls has a value for the current axles number
                    for (i in axles downTo 1) {
                        // E.g. prices {2: 5.0, 3: 0, 5: 9.0} with axles 4: 4 is absent and 3 is
                        // zero, so 5.0 is used.
                        if (pricemap.containsKey(i)) {
                            // A null entry stops the search and keeps the minimum.
                            val price = (pricemap[i] ?: break).toDouble()
                            if (price != 0.0) {
                                pr = price
                                break
                            }
                        }
                    }
                    tolls += pr
                } catch (e: NoSuchElementException) {
                    val message = "minVal error: something didn't exist: pricemap:${pricemap}\n: ${`object`.getName()}"
                    trace(e, message, true)
                }
            }
        }
        return tolls
    }

    /**Estimates the tolls to be paid along a given route
     * @param route - the route for which to estimate the toll prices
     * @param axlesLabel - the vehicle category in string
     * @param tollSupportingMap - a map containing the toll information. key = tollId, Value = whether the toll supports that vehicle type
     */
    fun estimateTolls(route: Route, axlesLabel: String, useInactiveData: Boolean, tollSupportingMap: Map<String, Boolean>, tollExpressMap: Map<String, Boolean>) {
        // A route that is already known is only reselected and republished, with no new request.
        if (!routesById.containsKey(route.id)) {
            val routeList = listOf(route)
            startEstimation(routeList, axlesLabel, useInactiveData, tollSupportingMap, tollExpressMap)
        } else {
            selectedRouteId = route.id //set this route as the active route on the map
            publishRoutes()
        }
    }

    private object EstimatedPriceComparator : Comparator<Number> {
        /**
         * This never returns 0, so equal values count as greater; min still picks a smallest
         * value.
         */
        override fun compare(o1: Number, o2: Number): Int {
            val val1 = o1.toDouble()
            val val2 = o2.toDouble()
            return if (val1 >= val2) {
                1
            } else -1
        }
    }

        /**
         * Helper function used to start the toll estimation.
         * @param axlesLabel String containing the axles label
         * @param tollSupportingMap mapping from each toll's id to a boolean value that indicates whether that toll supports the
         *                          axle type in question.
         */
    fun startEstimation(routeList: List<Route>, axlesLabel: String, useInactiveData: Boolean, tollSupportingMap: Map<String, Boolean>, tollExpressMap: Map<String, Boolean>) {
        if (routeList.isEmpty()) return
        // Loading is posted before the busy check, so a Failure can follow it. Because postValue
        // is used, observers may only see the last value.
        mutableState.postValue(TripPlannerState.Loading)
        // A non-empty queue means an earlier estimation still has requests waiting.
        if (!requestQueue.isEmpty()) {
            mutableState.postValue(TripPlannerState.Failure(EstimationException.EstimationInProgressException("Estimation is in progress")))
            return
        }

        selectedRouteId = routeList.first().id

        // trim leading and trailing whitespace and control characters
        var start = 0
        // This follows the same rule as String.trim(): characters at or below a space are dropped
        // from both ends.
        var end = axlesLabel.length - 1
        var startingToRemove = true
        for (i in axlesLabel.indices) {
            if (start > end)
                break
            if (startingToRemove) {
                if (axlesLabel[i] <= 32.toChar())
                    start++
                else startingToRemove = false
            } else {
                if (axlesLabel[end] <= 32.toChar())
                    end--
                else
                    break
            }
        }
        val stripped = axlesLabel.subSequence(start, end + 1).toString()
        // E.g. " 5 axles " becomes "5". A label with no digits, or with a dot left in, makes toInt
        // throw NumberFormatException.
        val axles = stripped.replace("[^\\d.]".toRegex(), "").toInt() //remove any chars other than digits and dots
        for (route in routeList) {
            routesById[route.id] = route
            route.axelCount = axles
            // Every route is queued, but the launch below dispatches only the head.
            requestQueue.add(CalculationRequest(volleyHelper, route.id, route.jsonPath, axles, useInactiveData))
        }

        estimateJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            dispatchCalculation(axles, tollSupportingMap, tollExpressMap, useInactiveData)
        }
    }

    fun publishRoutes() {
        val estimatedRoutes = ArrayList<Route>()
        val row = routesById[selectedRouteId] //selected row is the active route
        row?.let { estimatedRoutes.add(it) }
        // The selected route comes first, then the rest in HashMap order, which is unspecified. An
        // unknown selectedRouteId leaves only the others.
        val otherRoutes = routesById.values.filterTo(ArrayList()) { it.id != selectedRouteId }
        estimatedRoutes.addAll(otherRoutes)
        mutableState.postValue(TripPlannerState.TollsEstimated(estimatedRoutes))
    }

    val stateLive: LiveData<TripPlannerState> get() = state

    /** Downloads the driving routes between the two points (a fresh search), off the main thread. */
    fun fetchRoutes(origin: LatLng, destination: LatLng, key: String) {
        routesJob?.cancel()
        routesJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            FetchPathsCoroutine(this@TripPlannerViewModel, origin, destination, key).invoke()
        }
    }

    /** Stops route downloads and toll calculations still running, and forgets their routes. */
    fun cancelRouteRequests() {
        routesJob?.cancel()
        estimateJob?.cancel()
        requestQueue.clear()
        RequestManager.Instance.requestQueue.cancelAll(REQUEST_TAG)
        routesById.clear()
        selectedRouteId = ""
    }

    /** Prices the tolls of one route; unsupported tolls count when useInactiveData is set. */
    fun calculateRoutePrices(route: Route, axlesLabel: String, useInactiveData: Boolean, tollSupportingMap: Map<String, Boolean>, tollExpressMap: Map<String, Boolean>) =
        estimateTolls(route, axlesLabel, useInactiveData, tollSupportingMap, tollExpressMap)

    /** A retry of one route's toll calculation, counting supported tolls only. */
    fun getCalculatedRoutes(route: Route, axlesLabel: String, destination: LatLng?, tollSupportingMap: Map<String, Boolean>, tollExpressMap: Map<String, Boolean>) =
        estimateTolls(route, axlesLabel, false, tollSupportingMap, tollExpressMap)

    /** MAP EVENTS
     */

    fun postMapEvent(event: MapEvent) {
        // setValue must run on the main thread.
        mutableMapEvents.value = LiveEvent(event)
    }
}
