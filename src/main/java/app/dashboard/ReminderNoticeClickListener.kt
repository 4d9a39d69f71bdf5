/*
 * On click, opens the banner's notice dialog with the vehicle reminder header and message. Both
 * strings are resolved through getViewString for this banner.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class ReminderNoticeClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        DashboardNoticeBannerView.showNoticeDialog(banner,
            DashboardNoticeBannerView.getViewString(banner, R.string.vehicle_reminder_dialog_header),
            DashboardNoticeBannerView.getViewString(banner, R.string.vehicle_reminder_dialog_message))
    }
}
