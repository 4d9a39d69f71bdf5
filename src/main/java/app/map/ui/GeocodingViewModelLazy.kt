/*
 * Supplies a TripLocationsGeocodingViewModel on demand; each invoke asks Koin for it in the given
 * ViewModelStoreOwner, so the owner's store decides whether an instance is reused.
 */
package app.map.ui

import app.trip.geocoding.TripLocationsGeocodingViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class GeocodingViewModelLazy(private val storeOwner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<TripLocationsGeocodingViewModel> {
  override fun invoke(): TripLocationsGeocodingViewModel = storeOwner.getViewModel(TripLocationsGeocodingViewModel::class, null, null)
}
