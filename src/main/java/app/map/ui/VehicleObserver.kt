/*
 * Observer for geocode info. Null hides loading and clears pendingText, while a value stores its
 * state text and, outside trip mode, runs the gas-station navigate dialog action on the binding.
 */
package app.map.ui

import androidx.lifecycle.Observer
import app.infrastructure.geocoding.model.GeocodeInfo as VehicleStatus

class VehicleObserver<T>(val fragment: TripPlannerFragment) : Observer<T> {
  override fun onChanged(it: T) {
    val r = it as VehicleStatus?
    if(r==null){
      fragment.hideLoading()
      fragment.pendingText = null
    }else {
      // In trip mode the text is only kept in pendingText and no dialog action runs.
      if (!fragment.tripModeViewModel.isTripModeActive()) {
        val action = GasStationNavigateDialogAction(fragment,
          r.state)
        fragment.bindingHolder.withBinding(action)
      }
      fragment.pendingText = r.state
    }
  }
}
