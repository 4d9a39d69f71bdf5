package app.ui.click2

import android.view.View

/**
 * Adapter to convert a function into an [View.OnClickListener].
 */
class OnClickAdapter(val action: (View) -> Unit) : View.OnClickListener {

    /**
     * Passes the clicked view to action unchanged on every click.
     */
    override fun onClick(view: View) {
        action(view)
    }

}
