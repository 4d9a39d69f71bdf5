/*
 * Action with no arguments that shows a long toast with the browser_not_found string in the given
 * context.
 */
package app.ui

import com.miroza.ptandroid.R
import android.content.Context
import android.widget.Toast

internal class ShowToastAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        Toast.makeText(context, R.string.browser_not_found, Toast.LENGTH_LONG).show()
    }
}
