/*
 * Dialog button handler whose only action is to dismiss the clicked dialog.
 */
package app.callbacks

import android.content.DialogInterface

object DialogDismissListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
