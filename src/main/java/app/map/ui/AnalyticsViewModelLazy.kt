package app.map.ui

import app.trip.geocoding.TripLocationsAnalytics
import j.i.c.x.n

class AnalyticsViewModelLazy(private val storeOwner: q.u.t0, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<TripLocationsAnalytics> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): TripLocationsAnalytics = n.e1(storeOwner, TripLocationsAnalytics::class, null, null)
}
