/*
 * Requests a QR bitmap sized to the receipt image view. A width or height of zero falls back to
 * the receipt_qr_size dimension.
 */
package app.parking.receipt

import android.graphics.Color
import app.R
import app.ui.binding.FragmentParkingReceiptBinding

class QrCodeRunnable(val owner: ReceiptBinder, val binding: FragmentParkingReceiptBinding) :
    Runnable {

    override fun run() {
        // A width or height of zero means the view has not been laid out yet, so that side uses
        // the dimension resource.
        owner.fragment.viewModel.generateQrCode(
            if (binding.receiptQrCode.width > 0) binding.receiptQrCode.width
            else owner.fragment.resources.getDimensionPixelSize(R.dimen.receipt_qr_size),
            if (binding.receiptQrCode.height > 0) binding.receiptQrCode.height
            else owner.fragment.resources.getDimensionPixelSize(R.dimen.receipt_qr_size),
            Color.BLACK,
        )
    }
}
