package app.toll.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.activity.inflateFrom
import com.miroza.ptandroid.R

/**
 * The TollEventViewHolder class represents a view holder for displaying toll event information in a RecyclerView.
 *
 * @param childViewGroup The parent view group that contains this view holder.
 * @property tollTextView The TextView that displays the toll name.
 * @property timeTextView The TextView that displays the incident time.
 * @property amountTextView The TextView that displays the toll amount.
 * @property statusTextView The TextView that displays the toll status.
 */
class TollEventViewHolder(childViewGroup: ViewGroup) : com.bignerdranch.expandablerecyclerview.ChildViewHolder<Any>(inflateFrom(childViewGroup, R.layout.list_item_toll_event_test)) {
    /**
     * All views are looked up once, when the holder is built, from list_item_toll_event_test. Each
     * property is non-null, so an id missing from that layout throws during construction instead
     * of failing later at bind time.
     */
    @JvmField val tollTextView: TextView = itemView.findViewById(R.id.toll_tv)
    @JvmField val plateTextView: TextView = itemView.findViewById(R.id.licence_plate)
    @JvmField val timeTextView: TextView = itemView.findViewById(R.id.time_tv)
    @JvmField val amountTextView: TextView = itemView.findViewById(R.id.amount_tv)
    @JvmField val statusTextView: TextView = itemView.findViewById(R.id.status)
    @JvmField val rollingBalanceTextView: TextView = itemView.findViewById(R.id.rollingBalance)

    @JvmField val dividerView: View = itemView.findViewById(R.id.divider)
    @JvmField val selectionCheckBox: CheckBox = itemView.findViewById(R.id.checkBox)
}
