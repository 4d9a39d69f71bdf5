/*
 * Supplies a HomeMapItemsViewModel on demand; each invoke has Koin get it from the given
 * ViewModelStoreOwner, without qualifier or parameters.
 */
package app.map.ui

import app.dashboard.mapitems.HomeMapItemsViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class MapItemsViewModelLazy(private val storeOwner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<HomeMapItemsViewModel> {
  override fun invoke(): HomeMapItemsViewModel = storeOwner.getViewModel(HomeMapItemsViewModel::class, null, null)
}
