package app.support

import android.app.Activity

object ActivityHelpers {
    /** A back button in the screen's layout: the same as the system back. */
    fun handleViewClick(activity: Activity) = activity.onBackPressed()
}
