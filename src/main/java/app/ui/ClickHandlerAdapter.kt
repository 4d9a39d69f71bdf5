package app.ui

import android.view.View

/**
 * Wraps a Kotlin (View) -> Unit function as an Android OnClickListener.
 */
internal class ClickHandlerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {

	override fun onClick(view: View) {
		handler(view)
	}
}
