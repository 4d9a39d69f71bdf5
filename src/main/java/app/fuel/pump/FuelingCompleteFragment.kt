/*
 * Shows the end-of-fueling screen bound to the shared FuelingFlowViewModel, whose Done button
 * closes the host activity and with it the whole fueling flow.
 */
package app.fuel.pump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.ConfigurableBuilder
import app.fuel.viewmodel.FuelingFlowViewModel
import app.ui.binding.PanelBindingBase as FragmentFuelingCompleteBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class FuelingCompleteFragment : Fragment(), ConfigurableBuilder<FragmentFuelingCompleteBinding> {
    companion object {
        private const val DEFAULT_POSITION = 0
    }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(FuelingFlowViewModel::class, null, null)
    }

    private val bindingHolder = FragmentViewBindingHolderImpl<FragmentFuelingCompleteBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = bindingHolder.bindView(
        FragmentFuelingCompleteBinding.inflate(inflater),
        this
    ) {
        // The binding gets the view model and the view lifecycle owner, so bound LiveData stops
        // updating once this view is destroyed.
        viewModel = this@FuelingCompleteFragment.viewModel
        lifecycleOwner = this@FuelingCompleteFragment.viewLifecycleOwner
        actionButton.setOnClickListener(::onDonePressed)
    }

    override fun configure(block: (FragmentFuelingCompleteBinding) -> Unit) = bindingHolder.configure(block)

    private fun onDonePressed(view: View) {
        when (view.id) {
            // Finishing the activity, rather than popping the back stack, drops every step
            // fragment at once; clicks from other ids do nothing.
            R.id.done -> requireActivity().finish()
        }
    }
}
