/*
 * Applies an axle count chosen in the picker dialog to a route card. It updates the card's axle
 * text and total cost, then closes the dialog.
 */
package app.ixbevia.routes

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.miroza.ptandroid.R

class AxleItemClickListener(private val holder: RouteViewHolder, private val context: Context, private val dialog: Dialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows start at 2 axles, so position 0 means 2 axles and position 7 means 9.
        val axleCount = position + 2

        val msg = context.getString(R.string.number_of_axles_prompt_template, axleCount)

        holder.showAxleCount(msg)

        val price = holder.findPriceForAxles(axleCount)

        holder.showTotalCost(price)

        dialog.dismiss()
    }
}
