package app.map.ui

import androidx.fragment.app.Fragment
import app.trip.geocoding.PlayerViewModel
import j.i.c.x.n

class FragmentPlayerLazy(private val fragment: Fragment, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<PlayerViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): PlayerViewModel = n.T0(fragment, PlayerViewModel::class, null, null)
}
