package app.region.nav

import android.app.Activity
import android.content.Intent
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity

/** Opens the supported-regions screen from the given activity. */
class SupportedRegionsNavigator(private val activity: Activity) {
    fun openSupportedRegions() {
        activity.startActivity(Intent(activity, SupportedRegionsActivity::class.java))
    }
}
