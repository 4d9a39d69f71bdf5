/*
 * Supplies a TripLocationsAnalytics view model on demand: each invoke asks Koin to get it from the
 * given ViewModelStoreOwner, with no qualifier or parameters.
 */
package app.map.ui

import app.trip.geocoding.TripLocationsAnalytics
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class AnalyticsViewModelLazy(private val storeOwner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<TripLocationsAnalytics> {
  override fun invoke(): TripLocationsAnalytics = storeOwner.getViewModel(TripLocationsAnalytics::class, null, null)
}
