/*
 * Dialog button handler that does nothing beyond dismissing the clicked dialog.
 */
package app.callbacks

import android.content.DialogInterface

object NoOpDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
