/*
 * Shows one fixed dialog through BaseDialogFragment: a SimpleDialog titled with the location error
 * string and carrying the blocked-permission message. It is added to the given FragmentManager
 * under the tag LocationDeniedDialog, with the lifecycle passed at construction.
 */
package app.core.main.ui.screens.home.location

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialogFragment
import app.ui.dialog.simple.SimpleDialog
import com.miroza.ptandroid.R
import resources.StringResolver

/** First visit without location permission: tolls cannot be detected without it. */
class LocationDeniedDialogs(private val lifecycle: Lifecycle, private val strings: StringResolver) {
    fun show(fragmentManager: FragmentManager) {
        BaseDialogFragment.showDialog(
            strings.getString(R.string.location_error), strings.getString(R.string.location_permission_blocked),
            true, "LocationDeniedDialog", SimpleDialog(), fragmentManager, lifecycle
        )
    }
}
