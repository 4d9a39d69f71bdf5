/*
 * Once the dialog is shown, the negative button gets a handler that opens deepLinkUrl in a
 * browser. A handler set directly on the button like this does not dismiss the dialog.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.ui.openInBrowser

class DialogShowListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val deepLinkUrl: String
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Uses the dialog passed to the constructor, not the onShow argument.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            context.openInBrowser(deepLinkUrl)
        }
    }
}
