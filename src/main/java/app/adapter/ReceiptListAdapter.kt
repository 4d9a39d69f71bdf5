/*
 * Base RecyclerView adapter that inflates every row from the receipt list item layout and wraps it
 * in a ReceiptViewHolder. Binding rows and counting items are left to subclasses.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.R

abstract class ReceiptListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // The parent supplies layout params, but the row is not attached; RecyclerView attaches
        // rows itself.
        val view = inflater.inflate(R.layout.receipt_list_item, parent, false)

        return ReceiptViewHolder(view)
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. The views are looked up
     * once per holder, and an id missing from the layout throws when the holder is created.
     */
    internal inner class ReceiptViewHolder(listItemView: View) :
        RecyclerView.ViewHolder(listItemView) {

        val timestampView: TextView = listItemView.findViewById(R.id.receipts_timestamp)
        val totalPriceView: TextView = listItemView.findViewById(R.id.receipts_total_prise)
        val nameView: TextView = listItemView.findViewById(R.id.receipts_name)
        val addressView: TextView = listItemView.findViewById(R.id.receipts_address)
        val receiptItemView: View = listItemView.findViewById(R.id.receipt_item_id)
    }
}
