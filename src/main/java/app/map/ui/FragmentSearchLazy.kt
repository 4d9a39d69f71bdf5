/*
 * Each invoke returns the TripPlannerViewModel stored in the fragment's activity by
 * getSharedViewModel, so fragments of that activity work on one instance.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import app.bralanix.TripPlannerViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class FragmentSearchLazy(private val fragment: Fragment, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<TripPlannerViewModel> {
  override fun invoke(): TripPlannerViewModel = fragment.getSharedViewModel(TripPlannerViewModel::class, null, null)
}
