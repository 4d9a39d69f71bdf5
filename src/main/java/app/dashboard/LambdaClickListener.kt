/*
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view straight through.
 */
package app.dashboard

import android.view.View

internal class LambdaClickListener(
    private val callback: (View) -> Unit) :
    View.OnClickListener {

    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
