package app.account.deactivation

import androidx.lifecycle.Lifecycle
import app.adapter.WebDialogBuilder
import app.util.AppExtensions.dismissOnDestroy

/** Shows the page at content in a web dialog that closes when lifecycle is destroyed. */
fun WebDialogBuilder.showDialog(title: String?, content: String, lifecycle: Lifecycle, cancelable: Boolean) =
    showDialog(title, content, null, cancelable).dismissOnDestroy(lifecycle)
