package app.map.ui

import com.miroza.ptandroid.databinding.FragmentMapBinding as MainScreenBinding

/**
 * Binding action that shows the region rules button and then extends it to its full label.
 */
object ResetFabStateAction : (MainScreenBinding) -> Unit {

    override fun invoke(binding: MainScreenBinding) {
        binding.regionRulesButton.show()
        binding.regionRulesButton.extend()
    }
}
