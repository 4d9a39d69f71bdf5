/*
 * Each invoke returns the ParkingDataViewModel held by the fragment's activity through
 * getSharedViewModel, letting sibling fragments see the same parking data instance.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import app.parking.ParkingDataViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class FragmentMediaLazy(private val fragment: Fragment, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<ParkingDataViewModel> {
  override fun invoke(): ParkingDataViewModel = fragment.getSharedViewModel(ParkingDataViewModel::class, null, null)
}
