/*
 * Shows a list of vehicles with the selected one marked and reports taps through
 * VehicleSelectedCallback. ListAdapter diffs each submitted list: two items count as the same
 * vehicle when their vehicleIds match, and a row is rebound when the vehicles are not equal.
 * Nothing in the adapter reassigns selectedVehicle after construction, so a tap only notifies the
 * callback.
 */
package app.vehicle.list

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.AppExtensions.vehicleName
import app.vehicle.list.holder.VehicleClickListener
import app.vehicle.list.holder.VehicleViewHolder
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle

class VehicleAdapter(
    private var selectedVehicle: Vehicle?,
    private val callback: VehicleSelectedCallback,
) :
    ListAdapter<Vehicle, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<Vehicle>() {
        override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle) =
            oldItem == newItem

        override fun areItemsTheSame(
            oldItem: Vehicle,
            newItem: Vehicle
        ) =
            oldItem.vehicleId == newItem.vehicleId
    }) {

    interface VehicleSelectedCallback {
        fun onVehicleSelected(selectedVehicle: Vehicle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VehicleViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VehicleViewHolder

        getItem(position).let { item ->
            holder.vehicleNameView.run {
                // Compares whole Vehicle objects with ==, so only a vehicle equal to
                // selectedVehicle is marked, not just one with the same vehicleId.
                val isSelected: Boolean = item == selectedVehicle

                text = vehicleName(item)

                // The third slot is the right-hand drawable. Setting it to 0 clears a check left
                // on a recycled row.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (isSelected) R.drawable.ic_done_24dp else 0,
                    0
                )

                setTypeface(Typeface.create(typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL))

                // Selected rows use white text and all others gray, resolved against the current
                // theme.
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (isSelected) R.color.white else R.color.gray,
                        context.theme
                    )
                )

                // A new listener on every bind captures this item, so a recycled row reports the
                // vehicle it now shows.
                setOnClickListener(VehicleClickListener(callback, item))
            }
        }
    }
}
