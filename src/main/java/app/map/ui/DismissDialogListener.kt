/*
 * Stateless singleton dialog listener that dismisses the dialog whichever button was pressed.
 */
package app.map.ui

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
