package app.map.ui

import androidx.fragment.app.Fragment
import j.i.c.x.n
import region.state.UserLocationViewModel

class FragmentSettingsLazy(private val fragment: Fragment, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<UserLocationViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): UserLocationViewModel = n.T0(fragment, UserLocationViewModel::class, null, null)
}
