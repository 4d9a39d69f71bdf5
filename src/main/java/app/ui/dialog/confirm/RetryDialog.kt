/*
 * Defines a non-cancelable dialog with a retry button and a cancel button; the retry label is read
 * from the RETRY_ARG_BUTTON_LABEL argument and defaults to retry_text. The base class obtains the
 * button setup from createCustomizer, and show creates a new instance and passes it to showDialog.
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

class RetryDialog : BaseDialogFragment() {
    private val buttonLabel by lazy {
        // This reads RETRY_ARG_BUTTON_LABEL, not ConfirmDialog's key, so a label stored under
        // ARG_BUTTON_LABEL is ignored here; a null bundle or a non-Int value gives retry_text.
        arguments?.get("RETRY_ARG_BUTTON_LABEL").let { it as? Int }
            ?: R.string.retry_text
    }

    override fun createCustomizer(): DialogCustomizer {
        return RetryButtonConfig(buttonLabel)
    }

    private class RetryButtonConfig(@StringRes private val labelRes: Int) : DialogCustomizer() {
        override fun customise(
            builder: AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            tag: String?,
        ): AlertDialog.Builder {
            builder.setPositiveButton(labelRes, listener)
            // Cancel button: text and listener set on the builder
            // Because this is the same listener as the retry button, it must tell the two buttons
            // apart by its which argument.
            builder.setNegativeButton(R.string.cancel_text, listener)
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
            // Each call builds a new RetryDialog, so nothing carries over from an earlier one.
            showDialog(
                title = title,
                message = message,
                cancelable = false,
                tag = dialogTag,
                dialogToShow = RetryDialog(),
                fragmentManager = fragmentManager,
                lifecycle = lifecycle,
            )
        }
    }
}
