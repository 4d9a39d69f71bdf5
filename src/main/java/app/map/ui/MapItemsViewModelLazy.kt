package app.map.ui

import app.dashboard.mapitems.HomeMapItemsViewModel
import j.i.c.x.n

class MapItemsViewModelLazy(private val storeOwner: q.u.t0, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<HomeMapItemsViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): HomeMapItemsViewModel = n.e1(storeOwner, HomeMapItemsViewModel::class, null, null)
}
