/*
 * Array-backed spinner adapter whose rows each show a SimpleItem's text, with an optional leading
 * icon in the closed view. The closed view is restyled on every call with a fixed text size, start
 * padding, black text and icon placement. Dropdown rows only get their text and keep the layout's
 * own styling.
 */
package app.toll.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.miroza.ptandroid.R
import app.toll.adapter.VehicleSpinnerAdapter.SimpleItem

class VehicleSpinnerAdapter(
    context: Context,
    resource: Int,
    private val textViewId: Int,
    private val items: Array<SimpleItem>
) :
    ArrayAdapter<SimpleItem>(context, resource, textViewId, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // super.getView reuses convertView when one is given, so every style is set again here.
        // The icon is cleared explicitly when it is null, or a recycled view would keep the
        // previous item's drawable.
        val itemView: View = super.getView(position, convertView, parent)
        val textItem = itemView.findViewById<TextView>(textViewId)
        textItem.text = items[position].itemText

        // getDimension already returns pixels, so the unit is PX to avoid scaling the size twice.
        textItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp15))
        textItem.includeFontPadding = false

        textItem.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.selector_text_padding),
            0,0,0);
        val textColor = ContextCompat.getColor(context, R.color.black_color)
        textItem.setTextColor(textColor)

        val icon = items[position].icon
        if (icon != null) {
            textItem.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            textItem.compoundDrawablePadding =
                context.resources.getDimensionPixelSize(R.dimen.selector_icon_padding)
        } else {
            textItem.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        return itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View = super.getDropDownView(position, convertView, parent)
        itemView.findViewById<TextView>(textViewId).text = items[position].itemText
        return itemView
    }

    data class SimpleItem(val itemText: String, val icon: Drawable?)
}
