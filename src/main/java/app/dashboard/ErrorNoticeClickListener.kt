/*
 * On click, opens the banner's notice dialog with the action-error heading and message. Both
 * strings are looked up through getViewString on every click, not cached.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class ErrorNoticeClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        DashboardNoticeBannerView.showNoticeDialog(banner,
            DashboardNoticeBannerView.getViewString(banner, R.string.dashboard_action_error_dialog_heading),
            DashboardNoticeBannerView.getViewString(banner, R.string.dashboard_action_error_dialog_message))
    }
}
