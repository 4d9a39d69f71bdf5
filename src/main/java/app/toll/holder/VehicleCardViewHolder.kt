package app.toll.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.R

/**
 * The VehicleCardViewHolder class represents a ViewHolder for vehicle card items in a RecyclerView.
 * It holds references to various views used in the vehicle card layout.
 *
 * @param itemView The root View for the vehicle card layout.
 * @property borderView The FrameLayout for the border of the vehicle card.
 * @property carNameTextView The TextView displaying the name of the car.
 * @property carImageView The ImageView displaying the image of the car.
 * @property pendingActivationView The FrameLayout indicating pending activation status.
 * @property pendingDeactivationView The FrameLayout indicating pending deactivation status.
 * @property pipImageView The ImageView for the "pip" icon.
 * @property bottomRightIconView The ImageView for the bottom-right icon.
 */
class VehicleCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Lookups run once per holder, so binding reuses these references instead of searching the
     * view tree for each item. Every id must exist in the inflated layout; the non-null properties
     * make construction throw otherwise.
     */
    val borderView: FrameLayout = itemView.findViewById(R.id.borderView)
    val carNameTextView: TextView = itemView.findViewById(R.id.carNameTextView)
    val carImageView: ImageView = itemView.findViewById(R.id.carImageView)
    /**
     * The activation and deactivation badges are separate views, so each can be shown or hidden on
     * its own.
     */
    val pendingActivationView: FrameLayout = itemView.findViewById(R.id.pending_activation)
    val pendingDeactivationView: FrameLayout = itemView.findViewById(R.id.pending_deactivation)
    val pipImageView: ImageView = itemView.findViewById(R.id.pip)
    val bottomRightIconView: ImageView = itemView.findViewById(R.id.bottomRightIcon)
    val borderLayout get() = borderView
    val mIVPipImage get() = pipImageView
}
