package app.map.ui

import androidx.fragment.app.Fragment
import app.dashboard.mapitems.FilterViewModel
import j.i.c.x.n

class FragmentAdsLazy(private val fragment: Fragment, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<FilterViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): FilterViewModel = n.T0(fragment, FilterViewModel::class, null, null)
}
