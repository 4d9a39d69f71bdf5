/*
 * A stateless singleton dialog listener that dismisses the dialog whichever button was clicked.
 */
package app.dashboard

import android.content.DialogInterface

internal object DismissDialogClickListener :
    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, viewId: Int) {
        dialogInterface.dismiss()
    }
}
