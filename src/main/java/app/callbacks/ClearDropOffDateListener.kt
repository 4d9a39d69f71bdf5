/*
 * Dialog button handler that turns a vehicle back to non-temporary by clearing the temporary flag
 * and the drop-off date text, then dismisses the dialog.
 */
package app.callbacks

import android.content.DialogInterface
import com.miroza.ptandroid.AddEditVehicleActivity

class ClearDropOffDateListener(private val activity: AddEditVehicleActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.temporary = false
        activity.dropOffDateButton.text = ""
        activity.setTemporaryState(false)
        dialog.dismiss()
    }
}
