/*
 * Dialog button handler that dismisses the prompt, switches the activity into temporary mode, and
 * shows a date picker that reports its chosen date back to that activity.
 */
package app.callbacks

import android.content.DialogInterface
import app.dialog2.DatePickerFragment
import com.miroza.ptandroid.AddEditVehicleActivity

class DropOffDatePickerListener(private val activity: AddEditVehicleActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.setTemporaryState(true)
        val datePicker = DatePickerFragment()
        datePicker.dateListener = activity
        datePicker.show(activity.supportFragmentManager, "datePicker")
    }
}
