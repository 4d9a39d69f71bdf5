/*
 * Opens a dialog listing the adapter's vehicles by make and model; picking one updates the row's
 * text and the toll event at the holder's position, then calls onEventVehicleChangedListener.
 */
package app.toll.adapter

import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.createDialogBuilder
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.toll.holder.EventDetailHolder

class VehicleSelectClickListener(private val adapter: PendingEventAdapter, private val holder: EventDetailHolder) : View.OnClickListener {

    override fun onClick(view: View) {

        var builder: AlertDialog.Builder = createDialogBuilder(adapter.context)

        val title = dialogTitleView(adapter.context, "Select Vehicle")

        builder.setCustomTitle(title)

        val vehicleNames = adapter.vehicles
                .map { it.makeAndModel }
                .toTypedArray()

        val selectionListener = DialogInterface.OnClickListener { dialog, which ->

            val vehicle = adapter.vehicles[which]
            val plateData = vehicle.plateWithState
            // Keeps the text before the first "[", so "Honda Civic [CA 7ABC]" becomes "Honda Civic
            // " with its trailing space.
            val name = vehicle.makeAndModel.split("\\[".toRegex(), 0).toTypedArray()[0]

            holder.MakeAndModel.text = name
            holder.LicenseAndState.text = plateData

            // The event is found by the holder's adapter position when the item is picked, not
            // when the dialog opened.
            val position = holder.adapterPosition
            try {
                val e = adapter.tollEvents[position]
                val selectedVehicleId = adapter.vehicles[which].vehicleId

                // Clearing first leaves exactly one selected vehicle id on the event.
                e.selectedVehicles.clear()
                e.selectedVehicles.add(selectedVehicleId)

                e.displayVehicleName = name
                e.displayVehiclePlate = adapter.vehicleLabel(selectedVehicleId)

            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }

            // Called even when the lookup above threw the caught exception, after the row text has
            // already changed.
            adapter.onEventVehicleChangedListener.invoke()
        }

        builder.setItems(vehicleNames, selectionListener)

        builder.show()
    }
}
