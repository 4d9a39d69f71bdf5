/*
 * On click, shows the banner's notice dialog with the inactive-vehicle title and body. Both
 * strings are read from the banner's resources at click time.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class InactiveVehicleClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val dialogTitle = banner.resources.getString(
            R.string.dashboard_inactive_vehicle_dialog_title)
        val dialogMessage = banner.resources.getString(
            R.string.dashboard_inactive_vehicle_dialog_body)

        DashboardNoticeBannerView.showNoticeDialog(
            banner, dialogTitle, dialogMessage)
    }
}
