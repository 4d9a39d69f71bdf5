/*
 * Each invoke returns the UserLocationViewModel (imported alias of UserLocationGeocodeViewModel)
 * kept in the fragment's activity by getSharedViewModel, shared by all fragments there.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import region.state.UserLocationGeocodeViewModel as UserLocationViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class FragmentSettingsLazy(private val fragment: Fragment, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<UserLocationViewModel> {
  override fun invoke(): UserLocationViewModel = fragment.getSharedViewModel(UserLocationViewModel::class, null, null)
}
