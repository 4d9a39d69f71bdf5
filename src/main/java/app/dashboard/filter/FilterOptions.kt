/*
 * Pairs each map mode with its label string; the icons list follows the same order by position.
 */
package app.dashboard.filter

import app.dashboard.mapitems.MapMode
import com.miroza.ptandroid.R

internal object FilterOptions {

    val options = listOf(
        MapMode.PARKING to R.string.map_filter_park,
        MapMode.TOLLS to R.string.map_filter_toll,
        MapMode.GAS to R.string.map_filter_fuel
    )

    /**
     * The icon at index i goes with the option at index i in options.
     */
    val icons = listOf(
        R.drawable.ic_ico_parking,
        R.drawable.ic_ico_ez_pass_filter,
        R.drawable.ic_ico_fuel_filter
    )
}
