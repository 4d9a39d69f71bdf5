/*
 * Defines a dialog with a single positive button whose label comes from the ARG_BUTTON_LABEL
 * argument and defaults to ok_text. The base class asks createCustomizer for the button setup, and
 * show builds a non-cancelable instance through showDialog.
 */
package app.ui.dialog.confirm

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle

class ConfirmDialog : BaseDialogFragment() {
    private val buttonLabel by lazy {
        // A null arguments bundle, a missing key or a non-Int value all fall back to ok_text.
        this@ConfirmDialog.arguments?.get("ARG_BUTTON_LABEL").let { it as? Int }
            ?: R.string.ok_text
    }

    override fun createCustomizer(): DialogCustomizer {
        return ConfirmButtonConfig(buttonLabel)
    }

    private class ConfirmButtonConfig(@StringRes private val labelRes: Int) : DialogCustomizer() {
        override fun customise(
            builder: AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            tag: String?,
        ): AlertDialog.Builder {
            // The one button reports its clicks through the listener supplied by the base class.
            builder.setPositiveButton(labelRes, listener)
            return builder
        }
    }

    companion object {
        fun show(
            dialogTag: String,
            title: String, message: String,
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle,
        ) {
            showDialog(
                title = title,
                message = message,
                cancelable = false,
                tag = dialogTag,
                dialogToShow = ConfirmDialog(),
                fragmentManager = fragmentManager,
                lifecycle = lifecycle,
            )
        }
    }
}
