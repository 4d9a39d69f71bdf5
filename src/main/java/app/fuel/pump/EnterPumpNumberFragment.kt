/*
 * Reads a pump number and stores it in the fueling flow's shared view model, then moves on by
 * checking the fragment back stack. An empty back stack means this is the flow's first screen, so
 * it replaces itself with the summary. Otherwise it pops back to the entry below it.
 */
package app.fuel.pump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.fuel.viewmodel.FuelingFlowViewModel
import com.miroza.ptandroid.R
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * First step of the fueling flow: the pump number. From the start it goes on to the purchase
 * summary; opened again from the summary ("pump_number_tag") it returns there.
 */
class EnterPumpNumberFragment : Fragment() {

    /**
     * getSharedViewModel scopes the view model to the activity, so the pump chosen here is what
     * the summary reads. NONE skips locking, which suits access from the main thread only.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(FuelingFlowViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_pump_number, container, false).apply {
            findViewById<View>(R.id.continue_button).setOnClickListener {
                val pumpNumber = findViewById<EditText>(R.id.pump_number_input).text.toString().trim()
                // Input is trimmed first, so blank or all-space input does nothing and the screen
                // stays.
                if (pumpNumber.isNotEmpty()) onPumpEntered(pumpNumber)
            }
        }

    private fun onPumpEntered(pumpNumber: String) {
        viewModel.selectPump(pumpNumber)
        // A non-zero count means this screen was pushed over the summary, and popping returns
        // there. At zero, the summary replaces this screen and is added to the back stack, so Back
        // comes back here.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.beginTransaction()
                .replace(app.fuel.R.id.activity_fueling_screen_frame_layout, ConfirmPurchaseFragment())
                .addToBackStack("confirm_purchase_tag")
                .commit()
        }
    }
}
