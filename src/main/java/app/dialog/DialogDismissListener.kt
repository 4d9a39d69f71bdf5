/*
 * When the dialog is dismissed, detaches the given observer from the lifecycle, so it gets no more
 * lifecycle events once the dialog is gone.
 */
package app.dialog

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import com.miroza.ptandroid.ui.dialog.DialogAutoDismissingObserver

class DialogDismissListener(
    private val lifecycle: Lifecycle,
    private val observer: DialogAutoDismissingObserver
) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        lifecycle.removeObserver(observer)
    }
}
