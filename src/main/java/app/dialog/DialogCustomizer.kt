/*
 * Customization hook whose default returns the builder unchanged. Subclasses override customise to
 * add buttons or views.
 */
package app.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog

open class DialogCustomizer {
    open fun customise(
        builder: AlertDialog.Builder,
        listener: DialogInterface.OnClickListener,
        layoutInflater: LayoutInflater,
        message: String?
    ) =
        builder
}
