/*
 * Supplies a LocationViewModel on demand: each invoke asks Koin for it from the given
 * ViewModelStoreOwner, passing no qualifier and no parameters.
 */
package app.map.ui

import app.location.permission.LocationViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class LocationViewModelLazy(private val storeOwner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<LocationViewModel> {
  override fun invoke(): LocationViewModel = storeOwner.getViewModel(LocationViewModel::class, null, null)
}
