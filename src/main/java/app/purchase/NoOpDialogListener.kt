/*
 * A dialog click listener with an empty body, so a press only dismisses.
 */
package app.purchase

import android.content.DialogInterface

object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface?,
        i: Int,
    ) { }
}
