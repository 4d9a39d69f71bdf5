/*
 * Moves the card's view flipper to its next child on each tap and relabels the details button to
 * match.
 */
package app.ixbevia.routes

import android.view.View
import app.ui.binding.RouteItemBinding
import com.miroza.ptandroid.R

class TripDetailsToggleListener (private val binding: RouteItemBinding, private  val holder: RouteViewHolder, axleCount: String): View.OnClickListener {
    override fun onClick(v: View?) {
        binding.viewFlipper.showNext()

        // Child 0 after the flip means the details are hidden, so the label offers to show them.
        binding.tripDetailsTextButton.text = if (holder.binding.viewFlipper.displayedChild == 0) {
            holder.context.getString(R.string.show_details_button)
        } else {
            holder.context.getString(R.string.hide_details_button)
        }
    }
}
