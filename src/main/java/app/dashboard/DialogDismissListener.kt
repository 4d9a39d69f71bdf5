/*
 * Closes the dialog on any button click, ignoring which button.
 */
package app.dashboard

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
