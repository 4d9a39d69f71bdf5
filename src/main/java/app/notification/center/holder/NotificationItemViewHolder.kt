/*
 * Holds a notification row and sets one click listener on its root at creation, which reports the
 * row's adapter position through onItemClick.
 */
package app.notification.center.holder

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ListItemNotificationBinding

class NotificationItemViewHolder(
    val binding: ListItemNotificationBinding,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            val adapterPosition = bindingAdapterPosition
            // Clicks while the holder has no current adapter position are dropped rather than
            // reported as -1.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(adapterPosition)
            }
        }
    }
}
