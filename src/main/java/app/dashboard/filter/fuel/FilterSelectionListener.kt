/*
 * Receives the full current fuel type and brand selections whenever a filter chip changes.
 */
package app.dashboard.filter.fuel

import app.map.gasstation.Brand
import app.map.gasstation.FuelType

internal interface FilterSelectionListener {

    fun onFiltersChanged(fuelTypes: List<FuelType>, brands: List<Brand>)
}
