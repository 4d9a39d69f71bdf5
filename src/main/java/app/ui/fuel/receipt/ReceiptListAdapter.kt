/*
 * Fills the receipts list: the base adapter supplies the view holder, and each row is bound from
 * receipts at its position, with the receipt passed to onItemClicked on a tap.
 */
package app.ui.fuel.receipt

import androidx.recyclerview.widget.RecyclerView
import app.fuel.model.FuelReceipt
import com.miroza.ptandroid.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The fuel receipts in the receipts tab; a tap hands the receipt to onItemClicked. */
class ReceiptListAdapter(
    var receipts: List<FuelReceipt>,
    val onItemClicked: (FuelReceipt) -> Unit,
) : app.adapter.ReceiptListAdapter() {

    /**
     * Uses the device locale, e.g. 9 March at 14:05 shows as "03/09/24 @ 2:05 PM"; Date takes
     * milliseconds, so receipt.timestamp is read as epoch millis.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yy @ h:mm aaa", Locale.getDefault())

    override fun getItemCount(): Int = receipts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if the holder has another type.
        holder as app.adapter.ReceiptListAdapter.ReceiptViewHolder
        val receipt = receipts[position]
        holder.timestampView.text = dateFormat.format(Date(receipt.timestamp))
        // The template gets price plus fee as one total, e.g. 10.00 + 0.50 passes 10.5.
        holder.totalPriceView.text = holder.itemView.resources.getString(R.string.parking_price_template, receipt.price + receipt.fee)
        holder.nameView.text = receipt.location
        holder.addressView.text = receipt.address
        holder.receiptItemView.setOnClickListener { onItemClicked(receipt) }
    }
}
