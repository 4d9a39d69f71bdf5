/*
 * Binds ParkingReceipt rows into ReceiptListAdapter view holders, showing timestamp, location,
 * address and price plus fee. Each row gets a ReceiptClickListener that reports the tapped receipt
 * through onItemClicked.
 */
package app.parking.receipt

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.ReceiptListAdapter
import app.parking.model.ParkingReceipt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReceiptsAdapter(
    var receipts: List<ParkingReceipt>,
    val onItemClicked: (ParkingReceipt) -> Unit,
) : ReceiptListAdapter() {

    val dateFormat = SimpleDateFormat("MM/dd/yy @ h:mm aaa", Locale.getDefault())

    override fun getItemCount(): Int = receipts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if the base adapter creates a holder of another type.
        holder as ReceiptListAdapter.ReceiptViewHolder
        val receipt = receipts[position]
        // The row shows timestamp, while the receipt screen uses arrivalTime and departureTime.
        holder.timestampView.text = dateFormat.format(Date(receipt.timestamp))
        holder.totalPriceView.text = holder.itemView.resources.getString(
            R.string.parking_price_template,
            receipt.price + receipt.fee,
        )
        holder.nameView.text = receipt.location
        holder.addressView.text = receipt.address
        // A new listener is set on each bind, so a recycled row reports its current position.
        holder.receiptItemView.setOnClickListener(ReceiptClickListener(this, position))
    }
}
