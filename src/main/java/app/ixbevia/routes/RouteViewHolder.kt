/*
 * Holds one route card's binding and its per-axle toll totals, and writes axle and cost text into
 * the card. RouteAdapter fills axleTolls on bind, and the axle picker reads it through
 * findPriceForAxles.
 */
package app.ixbevia.routes

import androidx.recyclerview.widget.RecyclerView
import app.toll.adapter.TollPriceAdapter
import app.ui.binding.RouteItemBinding
import app.util.AppExtensions.formatPrice

class RouteViewHolder(val binding: RouteItemBinding, val listener: RouteAdapter.RouteListener?): RecyclerView.ViewHolder(binding.root) {
    val context = binding.root.context
    /**
     * Keys 2 to 9, replaced on every bind.
     */
    val axleTolls = hashMapOf<Number, Double>()
    var tollAdapter: TollPriceAdapter? = null

    fun findPriceForAxles(axleCount: Int): Double? {
        var price: Double? = null
        // Clamps to 9, then steps down to the first filled key, stopping at 2. For example, 12
        // axles read key 9, and 1 axle returns null.
        var axleNum = if (axleCount > 9) 9 else axleCount

        while (price == null && axleNum >= 2) {
            price = axleTolls[axleNum--]
        }

        return price
    }

    fun showAxleCount(axleCount: String) {
        binding.vehicleDropdown.text = axleCount
        binding.tripDetailsViewFlipper1Vehicle.text = "# Axles: $axleCount"
    }

    fun showTotalCost(cost: Double?) {
        val pricePrompt = formatPrice(cost ?: 0.0)
        binding.totalTollsCost.text = pricePrompt
        binding.grandTotalCost.text = "$pricePrompt*"
    }
}
