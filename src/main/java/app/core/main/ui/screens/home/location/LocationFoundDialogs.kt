/*
 * Shows a SimpleDialog through BaseDialogFragment, under the tag LocationFoundDialog and with the
 * lifecycle given at construction. Its text depends on whether a region name was found.
 */
package app.core.main.ui.screens.home.location

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialogFragment
import app.ui.dialog.simple.SimpleDialog
import com.miroza.ptandroid.R
import resources.StringResolver

/** First visit with location granted: the service is available in the region, or not. */
class LocationFoundDialogs(private val lifecycle: Lifecycle, private val strings: StringResolver) {
    fun show(fragmentManager: FragmentManager, regionName: String?) {
        // With a region name, the title is the region string formatted around that name and the
        // message is empty; null gives the unsupported-region title and message.
        val title = if (regionName != null) strings.getFormattedString(R.string.miroza_region, regionName)
        else strings.getString(R.string.unsupported_region_title)
        val message = if (regionName != null) "" else strings.getString(R.string.unsupported_region_message)
        BaseDialogFragment.showDialog(title, message, true, "LocationFoundDialog", SimpleDialog(), fragmentManager, lifecycle)
    }
}
