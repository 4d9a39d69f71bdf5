/*
 * Displays the activation code for a fueling session and moves to the completion screen when the
 * user reports fueling done. The code arrives as the fueling_activation_code fragment argument,
 * and the view model is the FuelingFlowViewModel shared with the other fueling steps.
 */
package app.fuel.pump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.ConfigurableBuilder
import app.fuel.viewmodel.FuelingFlowViewModel
import app.ui.binding.ValueActionBindingBase as FragmentFuelingNowBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class FuelingNowFragment : Fragment(), ConfigurableBuilder<FragmentFuelingNowBinding> {
    companion object {
        private const val DEFAULT_POSITION = 0
    }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(FuelingFlowViewModel::class, null, null)
    }

    private val bindingHolder = FragmentViewBindingHolderImpl<FragmentFuelingNowBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = bindingHolder.bindView(
        FragmentFuelingNowBinding.inflate(inflater),
        this
    ) {
        viewModel = this@FuelingNowFragment.viewModel
        lifecycleOwner = this@FuelingNowFragment.viewLifecycleOwner
        // A missing argument throws IllegalArgumentException while the view is being created, so
        // whoever adds this fragment must supply the code.
        val fuelingCode =
            arguments?.getString("fueling_activation_code") ?: throw IllegalArgumentException("argument must be provided")
        fuelingActivationCode.text = fuelingCode
        actionButton.setOnClickListener(::onFuelingDone)
    }

    override fun configure(block: (FragmentFuelingNowBinding) -> Unit) = bindingHolder.configure(block)

    private fun onFuelingDone(view: View) {
        when (view.id) {
            R.id.fueling_done -> {
                // Replaces this screen in the sheet container and records a back-stack entry, so
                // pressing back returns to this screen.
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.sheet_fragment_container, FuelingCompleteFragment(), null)
                    addToBackStack("fueling_complete_tag")
                    commit()
                }
            }
        }
    }
}
