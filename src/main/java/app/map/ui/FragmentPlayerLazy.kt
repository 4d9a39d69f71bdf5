/*
 * Each invoke returns the PlayerViewModel that getSharedViewModel keeps in the fragment's
 * activity, so every fragment there shares that one instance.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import app.trip.geocoding.PlayerViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class FragmentPlayerLazy(private val fragment: Fragment, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<PlayerViewModel> {
  override fun invoke(): PlayerViewModel = fragment.getSharedViewModel(PlayerViewModel::class, null, null)
}
