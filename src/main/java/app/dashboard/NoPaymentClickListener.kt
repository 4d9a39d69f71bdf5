/*
 * On click, shows the banner's notice dialog with the no-payment title and subtitle. Both strings
 * are read from the banner's resources each time.
 */
package app.dashboard

import android.view.View
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardNoticeBannerView

internal class NoPaymentClickListener(
    private val banner: DashboardNoticeBannerView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val dialogTitle = banner.resources.getString(
            R.string.banner_no_payment_title)
        val dialogMessage = banner.resources.getString(
            R.string.banner_no_payment_subtitle)

        DashboardNoticeBannerView.showNoticeDialog(
            banner, dialogTitle, dialogMessage)
    }
}
