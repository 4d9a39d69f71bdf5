/*
 * Passes the receipt at the captured position to the adapter's click callback.
 */
package app.parking.receipt

import android.view.View

/**
 * The list is read at click time, so the index is looked up in whatever list receipts holds then.
 */
class ReceiptClickListener(val adapter: ReceiptsAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClicked(adapter.receipts[position])
    }
}
