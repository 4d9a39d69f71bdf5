package app.map.ui

import app.map.gasstation.Brand
import app.map.gasstation.FuelType
import app.mapitems.filter.MapObjectFilters

class FilterListener(val fragment: TripPlannerFragment) :
  app.dashboard.filter.fuel.FilterSelectionListener {

  override fun onFiltersSelected(selectedFuelTypes: List<FuelType>, selectedBrandTypes: List<Brand>) {
    // Replaces the filters with both new selections together.
    fragment.mapItemsViewModel.filters.setValue(MapObjectFilters(selectedFuelTypes, selectedBrandTypes))
  }

}
