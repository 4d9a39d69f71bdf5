/*
 * Shows paged notifications in a RecyclerView. Rows are diffed by id and by full equality, and
 * each loaded item's read state, icon, type label, title, subtitle and time are bound into a
 * notification row. Every created holder gets the same ItemClickHandler, which looks the item up
 * again with getItem at click time and passes it, with its position, to the constructor callback.
 * A position whose item is not loaded yet is neither bound nor reported on click.
 */
package app.notification.center.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.dashboard.notification.DashboardNotification
import app.notification.center.holder.NotificationItemViewHolder
import app.ui.binding.ListItemNotificationBinding

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

class NotificationCenterAdapter(
    private val onNotificationClicked: (DashboardNotification, Int) -> Unit
) : PagingDataAdapter<DashboardNotification, RecyclerView.ViewHolder>(Comparator) {
    /**
     * One shared instance serves all holders; because it reads the item when clicked, binding
     * never has to replace listeners.
     */
    private val onItemClick = ItemClickHandler()

    // Items are the same when their ids match; contents when they are equal.
    private object Comparator : DiffUtil.ItemCallback<DashboardNotification>() {
        override fun areContentsTheSame(oldItem: DashboardNotification, newItem: DashboardNotification): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: DashboardNotification, newItem: DashboardNotification): Boolean {
            return oldItem.id == newItem.id
        }
    }

    // Forwards a clicked position to the callback when an item is loaded there.
    inner class ItemClickHandler : (Int) -> Unit {
        override fun invoke(position: Int) {
            getItem(position)?.let {
                onNotificationClicked(it, position)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only NotificationItemViewHolder.
        val vh = holder as NotificationItemViewHolder
        // When the item is null (not loaded yet), the views keep whatever they were last bound to.
        getItem(position)?.let {
            // The background marks read against unread, and the type icon is drawn over it by
            // setImageResource.
            vh.binding.iconImage.setBackgroundResource(if (it.isRead) {
                R.drawable.notification_icon_read
            } else {
                R.drawable.notification_icon_unread
            })
            vh.binding.iconImage.setImageResource(it.iconRes)
            vh.binding.typeLabelText.setText(it.typeLabelRes)
            vh.binding.notificationCenterItemContent.text = it.title
            vh.binding.notificationCenterItemExtraText.text = it.subtitle
            vh.binding.notificationCenterItemTime.text = it.timeText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return NotificationItemViewHolder(
            binding = ListItemNotificationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onItemClick = onItemClick
        )
    }
}
