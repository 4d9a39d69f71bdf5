/*
 * Dialog button handler that just dismisses the dialog it belongs to.
 */
package app.callbacks

import android.content.DialogInterface

object SimpleDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
