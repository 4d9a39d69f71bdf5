/*
 * Holds a row built by inflateFrom from vehicle_list_item and looks up its vehicleName TextView
 * once, at creation, for reuse on every bind.
 */
package app.vehicle.list.holder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.inflateFrom
import com.miroza.ptandroid.R

class VehicleViewHolder(parentLayout: ViewGroup) :
    RecyclerView.ViewHolder(parentLayout.inflateFrom(R.layout.vehicle_list_item)) {
    val vehicleNameView: TextView = itemView.findViewById(R.id.vehicleName)
}
