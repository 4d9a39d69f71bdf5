/*
 * Binds each Route to a route_item card showing its name, duration and distance, start and end
 * points, and a nested list of its tolls. Routes with a non-negative price also get their toll
 * totals. During binding, the adapter precomputes the summed toll cost for each axle count from 2
 * to 9 into the holder's axleTolls, so the axle picker can reprice the card later without reading
 * the route again. Clicks go to small listener classes, which forward them to the optional
 * RouteListener held by each RouteViewHolder.
 */
package app.ixbevia.routes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toll.adapter.TollPriceAdapter
import app.ui.binding.RouteItemBinding
import app.util.AppExtensions.formatPrice
import com.google.android.gms.maps.model.LatLng
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Route
import java.util.Collections
import java.util.NoSuchElementException

class RouteAdapter(val routes: List<Route>, private val listener: RouteListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface RouteListener {
        fun onMapLocationPicked(location: LatLng)
        fun onLocationClicked(location: LatLng)
        fun onRouteClicked(routeId: String)
    }

    override fun getItemCount(): Int {
        return routes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns RouteViewHolder, so this cast holds for holders this
        // adapter creates.
        val viewHolder = holder as RouteViewHolder

        // Get the data model based on position
        val route = routes[position]

        val binding = viewHolder.binding
        binding.route.text = viewHolder.context.getString(R.string.route_name_prompt, route.index)
        binding.timeDistanceDetails.text = viewHolder.context.getString(R.string.duration_distance_prompt, route.duration, route.distance)

        // When the price is negative, the price and toll count texts are cleared.
        if (route.price >= 0.0) {
            // The toll count shown is the number of toll entries, or 0 when the list is null.
            binding.totalPrice.text = viewHolder.context.getString(R.string.total_price_prompt, formatPrice(route.price))

            binding.tollAmount.text = viewHolder.context.getString(R.string.toll_amount_prompt,
                route.tollPriceObjectList?.size ?: 0)
        } else {
            binding.totalPrice.text = ""
            binding.tollAmount.text = ""
            binding.totalTolls.text = ""
            binding.totalTollsCost.text = ""
            binding.grandTotalCost.text = ""
        }

        // Listeners are recreated on every bind so a recycled holder does not keep callbacks for
        // the route it showed before.
        binding.route.setOnClickListener(RouteClickListener(viewHolder, route))

        var vehicleText = viewHolder.context.getString(R.string.number_of_axles_prompt_template, route.axelCount)

        // Populate the data into the template view using the data object
        binding.tripDetailsViewFlipper1Vehicle.text = viewHolder.context.getString(R.string.vehicle_type_prompt, vehicleText)
        binding.viewFlipper.measureAllChildren = false
        binding.tripDetailsTextButton.setOnClickListener(TripDetailsToggleListener(binding, viewHolder, vehicleText))

        // The picker reads prices from axleTolls, which is filled further down in this same bind.
        binding.vehicleDropdown.setOnClickListener(AxlePickerClickListener(viewHolder, vehicleText))
        viewHolder.showAxleCount(vehicleText)

        binding.startPointText.text = route.startPosition
        binding.endPointText.text = route.endPosition
        binding.startPointText.setOnClickListener(StartLocationClickListener(viewHolder, route))
        binding.endPointText.setOnClickListener(EndLocationClickListener(viewHolder, route))

        // Each bind creates a fresh TollPriceAdapter and keeps it on the holder; its map-point
        // picks go to MapLocationListener.
        viewHolder.tollAdapter = TollPriceAdapter(viewHolder.context, route.tollPriceObjectList, route.axelCount, MapLocationListener(viewHolder))

        binding.recyclerView.layoutManager = LinearLayoutManager(viewHolder.context)
        binding.recyclerView.adapter = viewHolder.tollAdapter

        // Fills axleTolls[2..9] with the sum, over all tolls, of each toll's price for that axle
        // count. A toll without the exact count uses its nearest lower key, down to 1. For
        // example, priceMap {2: 3.5, 5: 8.0} gives 3.5 for 2 to 4 axles and 8.0 for 5 to 9. A null
        // or empty map adds 0.0, and a null toll list leaves every entry at 0.0.
        var allAxlePrice: Double
        for (axelCount in 2 .. 9) {
            // Reset for each axle count, so each count sums all tolls on its own.
            allAxlePrice = 0.0
            route.tollPriceObjectList?.forEach { priceObject ->
                val priceMap = priceObject.priceMap

                var price = 0.0
                var found = false

                // Try to find the price for this axle count or a lower count
                for (axle in axelCount downTo 1) {
                    if (priceMap?.containsKey(axle) == true) {
                        price = priceMap[axle]?.toDouble() ?: 0.0
                        found = true
                        break
                    }
                }

                // Otherwise fall back to the lowest price of this toll
                if (!found && priceMap != null) {
                    try {
                        // Reached only when every key is above axelCount; for example, {6: 10.0}
                        // at 3 axles gives 10.0.
                        price = Collections.min(priceMap?.values, NumberComparator).toDouble()
                    } catch (e: NoSuchElementException) {
                        // No prices at all; the toll counts as 0.0
                    }
                }

                allAxlePrice += price
            }
            // Keys are Int values boxed as Number, which match the Int lookups in
            // findPriceForAxles.
            viewHolder.axleTolls[axelCount] = allAxlePrice
        }

        // Runs after axleTolls is filled, so the route's own axle count can be priced. Counts
        // above 9 use the 9-axle sum, and counts below 2 show 0.0.
        if (route.price >= 0.0) {
            val axleCount = route.axelCount
            val price = viewHolder.findPriceForAxles(axleCount)
            viewHolder.showTotalCost(price)
            // Shows the toll count as text, or "0" when the route has no toll list.
            binding.totalTolls.text = viewHolder.context.getString(R.string.total_tolls_prompt, route.tollPriceObjectList?.size?.toString() ?: "0")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.route_item, parent, false)

        // Throws when a required view is missing from the layout
        val binding = RouteItemBinding.bind(view)

        // Every holder shares the adapter's listener, which may be null; in that case the click
        // classes do nothing.
        return RouteViewHolder(binding, listener)
    }
}
