/*
 * Fills every receipt field from one ParkingReceipt and posts a QrCodeRunnable so the QR request
 * runs after layout. It formats times with the fragment's date format and adds price and fee for
 * the total.
 */
package app.parking.receipt

import app.R
import app.parking.model.ParkingReceipt
import app.ui.binding.FragmentParkingReceiptBinding
import java.util.Date
import java.util.concurrent.TimeUnit

class ReceiptBinder(val fragment: ParkingReceiptFragment, val receipt: ParkingReceipt) :
    (FragmentParkingReceiptBinding) -> Unit {

    override fun invoke(binding: FragmentParkingReceiptBinding) {
        // Posting defers the QR request until the view has a measured size.
        binding.receiptQrCode.post(QrCodeRunnable(this, binding))
        binding.receiptLocation.text = receipt.location
        binding.receiptAddress.text = receipt.address
        binding.receiptArrivalTime.text = fragment.dateFormat.format(Date(receipt.arrivalTime))
        binding.receiptDepartureTime.text = fragment.dateFormat.format(Date(receipt.departureTime))
        val timeSpent = receipt.departureTime - receipt.arrivalTime
        val hours = TimeUnit.MILLISECONDS.toHours(timeSpent)
        // For 95 minutes (5,700,000 ms), hours is 1 and minutes is 35, giving the
        // hours-and-minutes string. Exactly 120 minutes gives hours 2 and minutes 0, so the
        // hours-only string is used.
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(timeSpent) % 60)
        binding.receiptTotalTime.text = when {
            hours > 0 -> {
                if (minutes > 0) {
                    fragment.getString(R.string.parking_details_parking_time_hours_and_minutes, hours.toString(), minutes.toString())
                } else {
                    fragment.getString(R.string.parking_details_parking_time_hours, hours.toString())
                }
            }
            else -> fragment.getString(R.string.parking_details_parking_time_minutes, minutes.toString())
        }
        binding.receiptPriceValue.text = fragment.getString(R.string.parking_price_template, receipt.price)
        binding.receiptFeeValue.text = fragment.getString(R.string.parking_price_template, receipt.fee)
        // The total shown is price plus fee; neither field includes the other.
        val totalPrice = receipt.price + receipt.fee
        binding.receiptsTotalValue.text = fragment.getString(R.string.parking_price_template, totalPrice)
    }
}
