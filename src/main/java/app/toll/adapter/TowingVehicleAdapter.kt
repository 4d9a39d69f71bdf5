/*
 * Extends the vehicle list so the user can pick a towing vehicle. A non-zero selectionMode
 * replaces the base current-vehicle border with one driven by selectedPosition. A tap stores a
 * copy of the vehicle in firstTowingVehicle (mode 20) or secondTowingVehicle (mode 21), refreshes
 * the old and new rows and calls the dismiss callback. setSelectionMode sets the mode and resets
 * the chosen row; mode 0 restores base behaviour and clears both stored vehicles.
 */
package app.toll.adapter

import com.miroza.ptandroid.R
import android.content.Context
import app.request.ApiRequests
import app.toll.holder.VehicleCardViewHolder
import app.vehicle.ui.DismissCallback
import app.vehicle.ui.VehicleView
import com.miroza.ptandroid.models.Vehicle

class TowingVehicleAdapter(
    context: Context,
    mVehicleList: MutableList<Vehicle>,
    listener: VehicleView,
    towingVehicleSelectedListener: DismissCallback,
    volleyHelper: ApiRequests,
    requestsTag: String
) : VehicleAdapter(context, mVehicleList, listener, volleyHelper, requestsTag) {

    /**
     * Adapter position of the tapped row in selection mode; -1 means no row has been chosen.
     */
    private var selectedPosition = -1

    /**
     * In selection mode the base selectVehicle does nothing, so picking a tow vehicle does not
     * change the list's selected vehicle.
     */
    override val isSelectable: Boolean
        get() = !isInSelectionMode()

    override fun onBindViewHolder(holder: VehicleCardViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val vh = holder.itemView
        // Sets the item view's selected state so that it matches the chosen row.
        vh.isSelected = (selectedPosition == position)
    }

    override fun updateBorder(vehicle: Vehicle, viewHolder: VehicleCardViewHolder) {
        when {
            isInSelectionMode() -> {
                // show element as selected if it is the one we have selected to tow
                val position = viewHolder.bindingAdapterPosition

                when {
                    selectedPosition == position -> {
                        setBorderForeground(
                            viewHolder,
                            R.drawable.selected_border
                        )
                    }
                    else -> {
                        setBorderForeground(
                            viewHolder,
                            R.drawable.transparent_border
                        )
                    }
                }
            }
            else -> {
                super.updateBorder(vehicle, viewHolder)
            }
        }
    }

    override fun onVehicleClick(vehicle: Vehicle, viewHolder: VehicleCardViewHolder) {

        when {
            isInSelectionMode() -> {

                // Any other non-zero mode still moves the highlight and dismisses, but stores no
                // vehicle.
                when (selectionMode) {
                    20 -> {
                        firstTowingVehicle = Vehicle(vehicle)
                    }
                    21 -> {
                        secondTowingVehicle = Vehicle(vehicle)
                    }
                }

                /**
                 * Here we "unselect" the old vehicle prior to setting selected flag
                 * for the new vehicle
                 **/
                notifyItemChanged(selectedPosition)

                // Tapping row 4 after row 1: row 1 is notified first but redraws after this
                // assignment, so it gets the transparent border, and row 4 gets the selected one.
                selectedPosition = viewHolder.bindingAdapterPosition
                notifyItemChanged(selectedPosition)

                towingListener.onDismiss()
            }

            else -> {
                listener.onVehicleSelected(vehicle)
            }
        }
    }

    private val towingListener: DismissCallback

    var selectionMode = 0
        private set
    var firstTowingVehicle: Vehicle? = null
        private set
    var secondTowingVehicle: Vehicle? = null
        private set

    fun isInSelectionMode(): Boolean { return selectionMode != 0 }

    /**
     * Resets selected state
     * @param mode Mode that we are building vehicles for: 0 for no selection. Otherwise a towing vehicle
     */
    fun setSelectionMode(mode: Int) {
        // A new mode starts with no row highlighted.
        selectedPosition = -1

        selectionMode = mode

        if (mode == 0) {
            // unset any old data
            firstTowingVehicle = null
            secondTowingVehicle = null
        }
    }

    init {
        towingListener = towingVehicleSelectedListener
    }
}
