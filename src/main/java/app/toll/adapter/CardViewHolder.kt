/*
 * Looks up and casts each child view of a card row once, when the holder is created, so binding
 * can set them directly; a layout that lacks one of these ids or uses another view type there
 * fails here with an exception.
 */
package app.toll.adapter

import com.miroza.ptandroid.R
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout

internal class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val defaultCardIcon: ImageView = itemView.findViewById<View>(R.id.default_card) as ImageView
    val deleteContainer: FrameLayout = itemView.findViewById<View>(R.id.delete_container) as FrameLayout
    val cardImage: ImageView = itemView.findViewById<View>(R.id.creditCardImageView) as ImageView
    val cardNumberText: TextView = itemView.findViewById<View>(R.id.creditCardNumberTextView) as TextView
    val swipeLayout: SwipeLayout = itemView.findViewById<View>(R.id.swipe) as SwipeLayout
    val fixButton: Button = itemView.findViewById<View>(R.id.fix_button) as Button
}
