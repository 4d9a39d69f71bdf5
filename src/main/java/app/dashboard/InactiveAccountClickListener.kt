/*
 * On click, shows the banner's notice dialog with the inactive-account title and subtitle. Unlike
 * the error and warning listeners, it reads the strings straight from the banner's resources
 * instead of through getViewString.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class InactiveAccountClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val dialogTitle = banner.resources.getString(
            R.string.dashboard_inactive_account_dialog_title)
        val dialogMessage = banner.resources.getString(
            R.string.dashboard_inactive_account_dialog_subtitle)

        DashboardNoticeBannerView.showNoticeDialog(
            banner, dialogTitle, dialogMessage)
    }
}
