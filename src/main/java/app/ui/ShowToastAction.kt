package app.ui

import android.content.Context
import android.widget.Toast

/**
 * Fallback when no browser can open a link; shows a long toast.
 */
internal class ShowToastAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        Toast.makeText(context, 2131886273, Toast.LENGTH_LONG).show()
    }
}
