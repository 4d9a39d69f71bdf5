package app.map.ui

import app.location.permission.LocationViewModel
import j.i.c.x.n

class LocationViewModelLazy(private val storeOwner: q.u.t0, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<LocationViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): LocationViewModel = n.e1(storeOwner, LocationViewModel::class, null, null)
}
