package app.map.ui

import app.trip.geocoding.TripLocationsGeocodingViewModel
import j.i.c.x.n

class GeocodingViewModelLazy(private val storeOwner: q.u.t0, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<TripLocationsGeocodingViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): TripLocationsGeocodingViewModel = n.e1(storeOwner, TripLocationsGeocodingViewModel::class, null, null)
}
