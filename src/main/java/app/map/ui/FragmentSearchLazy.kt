package app.map.ui

import androidx.fragment.app.Fragment
import app.bralanix.TripPlannerViewModel
import j.i.c.x.n

class FragmentSearchLazy(private val fragment: Fragment, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<TripPlannerViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): TripPlannerViewModel = n.T0(fragment, TripPlannerViewModel::class, null, null)
}
