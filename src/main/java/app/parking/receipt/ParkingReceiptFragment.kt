/*
 * Displays one parking receipt from the activity-scoped ParkingViewModel. Each parking value
 * observed is wrapped in a ReceiptBinder and passed to configure, which fills the text views and
 * posts the QR request. The generated bitmap comes back separately through qrCode and is set on
 * the image view.
 */
package app.parking.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.ConfigurableBuilder
import app.parking.ParkingViewModel
import app.ui.binding.FragmentParkingReceiptBinding
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class ParkingReceiptFragment :
    Fragment(),
    ConfigurableBuilder<FragmentParkingReceiptBinding> by FragmentViewBindingHolderImpl<FragmentParkingReceiptBinding>() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so it is the same instance other
     * fragments of that activity use.
     */
    val viewModel by sharedViewModel<ParkingViewModel>()

    /**
     * Also used by ReceiptBinder to print arrival and departure times.
     */
    val dateFormat = SimpleDateFormat("MM/dd/yy @ h:mm aaa", Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return bindView(FragmentParkingReceiptBinding.inflate(inflater), this) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.parking.observe(viewLifecycleOwner) {
            // A null parking value throws IllegalStateException and crashes instead of showing an
            // empty receipt.
            it ?: error("ParkingReceiptFragment is started with wrong id")
            configure(ReceiptBinder(this, it))
        }

        viewModel.qrCode.observe(
            viewLifecycleOwner,
        ) {
            requireBinding().receiptQrCode.setImageBitmap(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
