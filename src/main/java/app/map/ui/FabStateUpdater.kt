package app.map.ui

import app.ui.binding.MainScreenBinding

object FabStateUpdater : Function1<MainScreenBinding, Unit> {
  override fun invoke(binding: MainScreenBinding) {
    // Both calls act on the same secondary FAB, first with its J field and then with M.
    binding.extendedFabSecondary.j(binding.extendedFabSecondary.J, null)
    binding.extendedFabSecondary.j(binding.extendedFabSecondary.M, null)
  }
}
