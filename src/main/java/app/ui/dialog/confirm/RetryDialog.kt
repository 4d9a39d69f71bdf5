package app.ui.dialog.confirm

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertController
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R
import q.b.a.i
import q.u.q_2

class RetryDialog : BaseDialogFragment() {
    private val buttonLabel by lazy {
        // Reads its own key, RETRY_ARG_BUTTON_LABEL, not ConfirmDialog's key. The default is
        // retry_text.
        arguments?.get("RETRY_ARG_BUTTON_LABEL").let { it as? Int }
            ?: R.string.retry_text
    }

    override fun createCustomizer(): DialogCustomizer {
        return RetryButtonConfig(buttonLabel)
    }

    private class RetryButtonConfig(@StringRes private val labelRes: Int) : DialogCustomizer() {
        override fun customise(
            builder: i.a,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            tag: String?,
        ): i.a {
            // The retry button and the cancel button below get the same listener.
            builder.e(labelRes, listener)
            // Cancel button: text and listener written straight into the builder's params
            val params: AlertController.b = builder.a
            params.k = params.a.getText(R.string.cancel_text)
            // Because this is the same listener as the retry button, it must tell the two buttons
            // apart by its which argument.
            builder.a.l = listener
            return builder
        }
    }

    companion object {
        fun show(
            dialogTag: String,
            title: String, message: String,
            fragmentManager: FragmentManager,
            lifecycle: q_2,
        ) {
            // Like ConfirmDialog, a fresh instance is shown non-cancelable under dialogTag.
            showDialog(
                title = title,
                message = message,
                cancelable = false,
                dialogTag = dialogTag,
                dialog = RetryDialog(),
                fragmentManager = fragmentManager,
                lifecycleScope = lifecycle,
            )
        }
    }
}
