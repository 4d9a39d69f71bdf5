/*
 * List adapter that shows toll rates as (axle count, fee) pairs, one row per pair, with the fee
 * formatted by a string resource.
 */
package app.map.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.miroza.ptandroid.R

class RateAdapter(
  val context: Context,
  val rates: List<Pair<Double, Double>>
) : BaseAdapter() {
  override fun getItem(position: Int) = rates[position]

  override fun getItemId(position: Int) = position.toLong()

  /**
   * Lists under 9 entries show in full, while longer ones show only the first 5. For example, 8
   * rates give 8 rows and 12 rates give 5.
   */
  override fun getCount() = if (rates.size < 9) rates.size else 5

  @SuppressLint("InflateParams")
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val pair = rates[position]
    // Reuses a recycled row when the list passes one in, and inflates a new one only otherwise.
    val view = convertView ?: LayoutInflater.from(context)
        .inflate(R.layout.toll_item_info, null, false)

    view.findViewById<TextView>(R.id.toll_items_cost2)?.apply {
      text = context.getString(R.string.toll_fee_format, pair.second)
    }
    view.findViewById<TextView>(R.id.toll_items_dist)?.apply {
      // The prices are keyed by axle count, shown as a whole number: 2.0 shows as 2.
      text = context.getString(R.string.toll_distance_text, pair.first.toInt())
    }
    return view
  }
}
