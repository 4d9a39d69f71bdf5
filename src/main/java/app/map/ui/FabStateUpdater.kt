package app.map.ui

import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding

object FabStateUpdater : Function1<MainScreenBinding, Unit> {
  override fun invoke(binding: MainScreenBinding) {
    // Both calls act on the same secondary FAB: it is shrunk, then hidden.
    binding.extendedFabSecondary.shrink()
    binding.extendedFabSecondary.hide()
  }
}
