/*
 * Shows the terms-and-conditions web dialog, titled by a string resource and tied to the given
 * Lifecycle. TextUtils2.appendPrefixed first writes the relative path into a builder.
 */
package app.terms

import com.miroza.ptandroid.R
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.adapter.WebDialogBuilder
import app.util.text.TextUtils2

class TermsDialog(context: Context) : WebDialogBuilder(context) {

    fun showTerms(lifecycle: Lifecycle) {
        val url = "/terms-and-conditions?t=&app=true"

        val builder = StringBuilder()
        TextUtils2.appendPrefixed(builder, url)

        showDialogFromResource(
            R.string.terms_and_conditions,
            builder.toString(),
            lifecycle,
            true
        )
    }
}
