/*
 * Shows the parking QR code once a purchase is complete. After layout, the image view's size is
 * sent to the shared view model, which generates a black QR bitmap. The fragment observes that
 * bitmap and sets it on the view. The action button finishes the hosting activity.
 */
package app.purchase

import app.util.AppExtensions.requireBinding
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.ConfigurableBuilder as Configurable
import app.parking.ParkingFlowViewModel
import app.ui.binding.ScrollImageBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ParkingPurchaseFragment : Fragment(),
    Configurable<ScrollImageBinding> by FragmentViewBindingHolderImpl<ScrollImageBinding>() {

    private val viewModel: ParkingFlowViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = requireBinding()
        // post defers the work until after layout, when width and height are measured. Read
        // straight away they would still be zero.
        binding.parkingCompleteQrCode.post {
            // Calculation of layout dimension
            val targetWidth = if (binding.parkingCompleteQrCode.width > 0)
                binding.parkingCompleteQrCode.width
            else {
                resources.getDimensionPixelSize(R.dimen.qrCode)
            }
            val targetHeight = if (binding.parkingCompleteQrCode.height > 0)
                binding.parkingCompleteQrCode.height
            else {
                resources.getDimensionPixelSize(R.dimen.qrCode)
            }
            // QR Code Generation Call
            viewModel.generateParkingQr(targetWidth, targetHeight, Color.BLACK)
        }
        // Each new bitmap replaces the image, and observation ends with the view lifecycle.
        viewModel.qrCode.observe(viewLifecycleOwner) {
            val binding = requireBinding()
            binding.parkingCompleteQrCode.setImageBitmap(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = bindView(ScrollImageBinding.inflate(inflater), this) {
        actionButton.setOnClickListener { requireActivity().finish() }
    }
}
