/*
 * Fills the receipt screen from the receipts view model's selected receipt. It observes that
 * LiveData for the view's lifetime and reformats every field on each change. The formatted values
 * are the time, the litres, and the price, fee and their sum.
 */
package app.fuel.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.fuel.viewmodel.FuelReceiptsViewModel
import com.miroza.ptandroid.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The fuel receipt picked in the receipts tab (FuelReceiptsViewModel.selectedReceipt). */
class GasStationReceiptFragment : Fragment() {

    /**
     * sharedViewModel gives the activity-scoped instance, the same one whose selectedReceipt the
     * receipts tab sets.
     */
    private val viewModel: FuelReceiptsViewModel by sharedViewModel()

    /**
     * Two-digit month, day and year, then a 12-hour clock without a leading zero and the AM/PM
     * marker. SimpleDateFormat is not thread-safe; it is used here only from the main-thread
     * observer.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yy @ h:mm aaa", Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gas_station_receipt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null
        // receipt leaves the fields as they were.
        viewModel.selectedReceipt.observe(viewLifecycleOwner) { receipt ->
            receipt ?: return@observe
            view.findViewById<TextView>(R.id.gasReceiptLocation).text = receipt.location
            view.findViewById<TextView>(R.id.gasReceiptAddress).text = receipt.address
            view.findViewById<TextView>(R.id.gasReceiptTime).text = dateFormat.format(Date(receipt.timestamp))
            // Locale.US keeps the decimal point a dot on any device, so 7.5 shows as "7.50 L".
            view.findViewById<TextView>(R.id.gasReceiptAmount).text = String.format(Locale.US, "%.2f L", receipt.fuelAmount)
            view.findViewById<TextView>(R.id.gasReceiptPrice).text = getString(R.string.parking_price_template, receipt.price)
            view.findViewById<TextView>(R.id.gasReceiptFee).text = getString(R.string.parking_price_template, receipt.fee)
            // The total is computed here as price plus fee; a price of 30 and a fee of 1.5 gives
            // 31.5 through the template.
            view.findViewById<TextView>(R.id.gasReceiptTotal).text = getString(R.string.parking_price_template, receipt.price + receipt.fee)
        }
    }
}
