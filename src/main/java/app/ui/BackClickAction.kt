package app.ui

import android.view.View
import app.support.ActivityHelpers
import com.miroza.ptandroid.bases.BaseActivity

/**
 * Click handler that hands its activity to ActivityHelpers.handleViewClick and ignores which view
 * was clicked.
 */
internal class BackClickAction(private val activity: BaseActivity) : (View) -> Unit {

	override fun invoke(view: View) {
		ActivityHelpers.handleViewClick(activity)
	}
}
