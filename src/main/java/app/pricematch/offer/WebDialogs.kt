package app.pricematch.offer

import androidx.lifecycle.Lifecycle
import app.adapter.WebDialogBuilder
import app.util.AppExtensions.dismissOnDestroy

/** Shows the page at content in a web dialog that closes when lifecycle is destroyed. */
fun WebDialogBuilder.showDialog(title: String?, content: String, lifecycle: Lifecycle, isOutsideDismissable: Boolean) =
    showDialog(title, content, null, isOutsideDismissable).dismissOnDestroy(lifecycle)
