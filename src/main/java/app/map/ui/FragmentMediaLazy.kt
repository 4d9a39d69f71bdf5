package app.map.ui

import androidx.fragment.app.Fragment
import app.parking.ParkingDataViewModel
import j.i.c.x.n

class FragmentMediaLazy(private val fragment: Fragment, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<ParkingDataViewModel> {
  /**
   * The qualifier and parameters are accepted but never passed on.
   */
  override fun invoke(): ParkingDataViewModel = n.T0(fragment, ParkingDataViewModel::class, null, null)
}
