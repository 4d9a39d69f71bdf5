/*
 * Handles one route's toll response as a (JSONObject, String) callback. It parses each toll, marks
 * it active and express from the given maps, and stores the kept list and a price on the matching
 * route. It then either publishes routes or dispatches the next queued calculation with the same
 * settings.
 */
package app.bralanix

import com.miroza.ptandroid.models.Route
import com.miroza.ptandroid.models.TollPriceObject
import org.json.JSONArray
import org.json.JSONObject

class RouteTollsHandler(
    private val viewModel: TripPlannerViewModel,
    private val axles: Int,
    private val tollStatuses: Map<String, Boolean>,
    private val expressStatuses: Map<String, Boolean>,
    private val useInactiveData: Boolean
) : (JSONObject, String) -> Unit {

    override fun invoke(response: JSONObject, routeId: String) {
        val list: MutableList<TollPriceObject> = ArrayList<TollPriceObject>()

        try {
            val tollsJsonArray: JSONArray =
                response.getJSONArray("tolls")

            for (i in 0 until tollsJsonArray.length()) {

                val currentJson = tollsJsonArray.getJSONObject(i)

                val tollPriceObject = TollPriceObject(currentJson)

                // A toll id missing from the map counts as inactive, the same as false; express
                // flags below follow the same rule.
                val isActive: Boolean? = tollStatuses.get(tollPriceObject.tollId)

                if (isActive != null && isActive)
                    tollPriceObject.setTollStatus(true)
                else
                    tollPriceObject.setTollStatus(false)

                val isExpress: Boolean? = expressStatuses.get(tollPriceObject.tollId)

                if (isExpress != null && isExpress)
                    tollPriceObject.setIsExpress(true)
                else
                    tollPriceObject.setIsExpress(false)

                list.add(tollPriceObject)
            }

            // If routeId is not in routesById, the parsed tolls are dropped and no price is set.
            val resultRoute: Route? = viewModel.routesById.get(routeId)
            resultRoute?.let {

                val tollPriceObjectList: MutableList<TollPriceObject> =
                    ArrayList<TollPriceObject>()

                // With useInactiveData false only tolls whose status is true are kept, so statuses
                // {A: true, B: false} with tolls A, B, C keep only A; with true every parsed toll
                // is kept.
                if (!useInactiveData)
                    for (item: TollPriceObject in list) {
                        val active: Boolean? = tollStatuses[item.tollId]
                        if (active != null && active)
                            tollPriceObjectList.add(item)
                    }
                else
                    tollPriceObjectList.addAll(list)

                it.setTollPriceObjectList(tollPriceObjectList)

                // The price is summed from every parsed toll, not only the kept ones, for the
                // given axle count.
                val price: Double = viewModel.sumTollPrices(list, axles)
                it.setPrice(price)
            }
        } catch (e: Exception) {
            // A parse failure, such as a missing "tolls" array, lands here and leaves the route
            // unchanged; control still reaches the queue check below.
            val exceptionString = "handleResponseCallback(): " + e
        }

        // An empty queue means no route is left to price, so routes are published; otherwise
        // dispatchCalculation is called again with the same axles, maps and flag.
        if (viewModel.requestQueue.isEmpty())
            viewModel.publishRoutes()
        else {
            viewModel.dispatchCalculation(
                this.axles, tollStatuses,
                expressStatuses, this.useInactiveData
            )
        }
    }
}
