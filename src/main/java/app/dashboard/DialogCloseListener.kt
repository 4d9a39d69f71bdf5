/*
 * Dismisses the dialog it is attached to, whichever button was pressed.
 */
package app.dashboard

import android.content.DialogInterface

object DialogCloseListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
