/*
 * On click, shows the banner's notice dialog with the action-warning heading and message. It
 * matches the error listener except for the two string resources.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class WarningNoticeClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        DashboardNoticeBannerView.showNoticeDialog(
            banner,
            DashboardNoticeBannerView.getViewString(banner, R.string.dashboard_action_warning_dialog_heading),
            DashboardNoticeBannerView.getViewString(banner, R.string.dashboard_action_warning_dialog_message))
    }
}
