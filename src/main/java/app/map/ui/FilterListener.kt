/*
 * Turns a fuel and brand filter change into a gas-station mode for the map items view model, with
 * both selections passed through.
 */
package app.map.ui

import app.map.gasstation.Brand
import app.map.gasstation.FuelType
import app.dashboard.mapitems.MapItemsState

class FilterListener(val fragment: TripPlannerFragment) :
  app.dashboard.filter.fuel.FilterSelectionListener {

  override fun onFiltersChanged(selectedFuelTypes: List<FuelType>, selectedBrandTypes: List<Brand>) {
    fragment.mapItemsViewModel.modeInput.setValue(MapItemsState.GasStations(selectedFuelTypes, selectedBrandTypes))
  }

}
