/*
 * Base for expandable lists whose child rows use TollEventViewHolder, with a helper that joins a
 * vehicle name and plates into one label.
 */
package app.toll.adapter

import app.toll.holder.TollEventViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent

abstract class VehicleExpandableAdapter<P : Parent<C>, C, VH : ParentViewHolder<P, C>>(parentList: List<P>) : ExpandableRecyclerAdapter<P, C, VH, TollEventViewHolder>(parentList) {
    fun buildVehicleLabel(vehicleName: String, plates: String): String {
        // An empty name gives an empty label even when plates are present; "Civic" and "CA 7ABC"
        // give "Civic | CA 7ABC".
        return if (vehicleName.isNotEmpty()) {
            val split1 = vehicleName

            // join the two
            "$split1 | $plates"
        } else {
            ""
        }
    }
}
