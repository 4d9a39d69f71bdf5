/*
 * Shows the fuel amount choices, turns the chosen one into a number and a label, stores both in
 * the shared fueling view model and leaves the screen.
 */
package app.fuel.pump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fuel.viewmodel.FuelingFlowViewModel
import app.map.gasstation.FuelAmount
import app.ui.binding.FuelAmountBinding
import com.miroza.ptandroid.ui.fuel.SelectFuelAmountView
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/** Picks the amount to pay for ("fuel_amount_tag"); a choice returns to the purchase summary. */
class SelectFuelAmountFragment : Fragment(), SelectFuelAmountView.OnFuelAmountSelectedListener {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(FuelingFlowViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code with no XML attributes, then the binding wraps it.
        val view = SelectFuelAmountView(requireContext(), null)
        val binding = FuelAmountBinding(view, view)
        // Registering this fragment routes each selection in the view to onFuelAmountSelected.
        binding.selectFuelAmountBig.onFuelAmountSelectedListener = this
        return binding.root
    }

    override fun onFuelAmountSelected(fuelAmount: FuelAmount) {
        // The when is exhaustive over FuelAmount, so adding a value fails compilation until it is
        // mapped here. FuelAmount30 gives 30f, which becomes the label "$30". Fill up gives a null
        // amount with the label "Fill Up".
        val amount = when (fuelAmount) {
            FuelAmount.FuelAmount15 -> 15f
            FuelAmount.FuelAmount20 -> 20f
            FuelAmount.FuelAmount30 -> 30f
            FuelAmount.FuelAmount40 -> 40f
            FuelAmount.FuelAmount50 -> 50f
            FuelAmount.FuelAmount60 -> 60f
            FuelAmount.FuelAmountFillUp -> null
        }
        viewModel.selectAmount(amount, amount?.let { "$" + it.toInt() } ?: "Fill Up")
        // Pops the top back stack entry, which removes this screen.
        parentFragmentManager.popBackStack()
    }
}
