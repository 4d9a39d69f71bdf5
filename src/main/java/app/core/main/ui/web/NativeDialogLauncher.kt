package app.core.main.ui.web

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.adapter.WebDialogBuilder
import app.util.AppExtensions.dismissOnDestroy

/** Shows a web page in a dialog that closes with the screen. */
class NativeDialogLauncher(private val context: Context) {
    fun open(title: String?, url: String, lifecycle: Lifecycle, cancelable: Boolean) {
        WebDialogBuilder(context).showDialog(title, url, null, cancelable).dismissOnDestroy(lifecycle)
    }
}
