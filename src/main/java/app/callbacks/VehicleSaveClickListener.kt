/*
 * Dialog button handler for saving a new vehicle. It dismisses the dialog, fills a fresh Vehicle
 * from the form, and hands it to the view model together with the temporary flag, the date parts,
 * the tag id and an image flag.
 */
package app.callbacks

import android.content.DialogInterface
import com.miroza.ptandroid.AddEditVehicleActivity
import com.miroza.ptandroid.models.Vehicle

class VehicleSaveClickListener(private val activity: AddEditVehicleActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val vehicle = Vehicle()
        activity.fillVehicleFromForm(vehicle, true)
        // A string like "a/b/c" splits into three parts.
        val date = activity.dateString.split(Regex("/")).toTypedArray()
        val imageHandler = activity.vehicleViewModel
        // The image flag needs both the activity's image check and bytes on the vehicle.
        val hasImage = activity.hasImage() && vehicle.imageAsBytes != null
        val view = activity.zalreLorInput
        val tagId: String? = view.zalreLor?.id
        imageHandler.saveNewVehicle(
            vehicle,
            activity.temporary,
            date,
            tagId,
            hasImage
        )
    }
}
