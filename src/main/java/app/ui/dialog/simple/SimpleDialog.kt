/*
 * Defines a dialog with one fixed OK button wired to the listener the base class passes in; unlike
 * the confirm and retry dialogs, it reads no label argument and has no show helper.
 */
package app.ui.dialog.simple

import android.content.DialogInterface
import android.view.LayoutInflater
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R
import androidx.appcompat.app.AlertDialog

class SimpleDialog : BaseDialogFragment() {
    override fun createCustomizer(): DialogCustomizer {
        return SimpleButtonConfig()
    }

    private class SimpleButtonConfig : DialogCustomizer() {
        override fun customise(
            builder: AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            tag: String?,
        ): AlertDialog.Builder {
            builder.setPositiveButton(R.string.ok_text, listener)
            return builder
        }
    }
}
