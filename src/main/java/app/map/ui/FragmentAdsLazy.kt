/*
 * Each invoke returns the FilterViewModel that Koin's getSharedViewModel keeps in the fragment's
 * activity, so fragments of that activity share one instance.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import app.dashboard.mapitems.FilterViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class FragmentAdsLazy(private val fragment: Fragment, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<FilterViewModel> {
  override fun invoke(): FilterViewModel = fragment.getSharedViewModel(FilterViewModel::class, null, null)
}
