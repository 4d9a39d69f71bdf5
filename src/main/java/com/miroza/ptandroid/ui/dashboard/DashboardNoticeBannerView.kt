/*
 * A dashboard notice banner that inflates its layout once and is then set up by one of several
 * show methods, each writing the message text, text colour, background, info button and click
 * listeners. Most banners go through the private showBanner, which applies a shared background
 * colour and white text. The pending-activation banner and the server header set up the views
 * themselves. Each call resets both click listeners and the colours on the same views, so the most
 * recent call decides what the banner shows and does.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.activity.getColor as resolveColor
import app.dashboard.DismissDialogClickListener
import app.core.main.ui.screens.home.menu.HomeActionsListener
import app.dashboard.ErrorNoticeClickListener
import app.dashboard.InactiveAccountClickListener
import app.dashboard.InactiveVehicleClickListener
import app.dashboard.InfoBubbleLinkHandler
import app.dashboard.LambdaClickListener
import app.dashboard.NoPaymentClickListener
import app.dashboard.ValueConsumer
import app.dashboard.WarningNoticeClickListener
import com.miroza.data.model.user.DashboardExtras
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.VehicleTimeRange
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView

class DashboardNoticeBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val messageText: TextView
    private val infoButton: ImageView
    /**
     * Resolved once at construction and shared by the pending banner and every showBanner variant,
     * while showHeader uses the server's colours instead.
     */
    private val backgroundColor: Int = resolveColor(R.color.pending_banner_background)

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // the single child of this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.dashboard_notice_banner, this, false)
        addView(view)
        // findViewById returns null when the layout lacks the id, so a layout without these views
        // fails at construction with the resource name rather than later on first use.
        messageText = view.findViewById(R.id.banner_message)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.banner_message))
            )
        infoButton = view.findViewById(R.id.info_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.info_button))
            )
    }

    fun getString2(@StringRes textRes: Int): String = context.getString(textRes)

    /**
     * Unlike showBanner, this sets the info icon's image explicitly, and the dialog message is
     * formatted with the range's startDatePendingFormatted.
     */
    fun setActiveVehiclePendingBanner(acivationTimeRange: VehicleTimeRange) {
        visibility = View.VISIBLE
        setBackgroundColor(backgroundColor)
        messageText.setText(R.string.pending_activation_banner)
        messageText.setTextColor(Color.WHITE)
        infoButton.setImageResource(R.drawable.ic_info)
        infoButton.visibility = View.VISIBLE
        // Both the info button and the whole banner open the pending-activation details
        val listener = { _: View ->
            showNoticeDialog(
                this,
                resources.getString(R.string.pending_activation_title),
                resources.getString(
                    R.string.pending_activation_dialog_message,
                    acivationTimeRange.startDatePendingFormatted
                )
            )
        }
        infoButton.setOnClickListener(listener)
        setOnClickListener(listener)
    }

    /**
     * Returns the same ImageView the show methods reconfigure, so outside changes to it last only
     * until the next show call.
     */
    val icon: ImageView get() = infoButton

    /** The info button shows only with an infoListener; the whole banner takes the listener. */
    private fun showBanner(@StringRes textRes: Int, listener: View.OnClickListener, infoListener: View.OnClickListener?) {
        visibility = View.VISIBLE
        setBackgroundColor(backgroundColor)
        messageText.setText(textRes)
        messageText.setTextColor(Color.WHITE)
        // A null infoListener hides the button with GONE, so it takes no space, and
        // setOnClickListener(null) drops the listener left by an earlier banner; for example,
        // showTollsUpdateBanner ends with no info handler.
        infoButton.visibility = if (infoListener != null) View.VISIBLE else View.GONE
        infoButton.setOnClickListener(infoListener)
        setOnClickListener(listener)
    }

    /**
     * The payment and balance banners use the same kind of info handler and differ only in text;
     * here the caller chooses the string.
     */
    fun showAddPaymentBanner(@StringRes textRes: Int, listener: View.OnClickListener) =
        showBanner(textRes, listener, NoPaymentClickListener(this))

    fun showAddBalanceBanner(listener: View.OnClickListener) =
        showBanner(R.string.banner_add_balance, listener, NoPaymentClickListener(this))

    fun showAccountDeactivatedBanner(listener: View.OnClickListener) =
        showBanner(R.string.banner_account_deactivated, listener, InactiveAccountClickListener(this))

    fun showLowAccuracyBanner(listener: View.OnClickListener) =
        showBanner(R.string.banner_low_accuracy, listener, WarningNoticeClickListener(this))

    fun showFixPaymentBanner(listener: View.OnClickListener) =
        showBanner(R.string.fix_payment, listener, ErrorNoticeClickListener(this))

    fun showAddVehicleBanner(listener: View.OnClickListener) =
        showBanner(R.string.banner_add_vehicle, listener, InactiveVehicleClickListener(this))

    fun showTollsUpdateBanner(listener: View.OnClickListener) = showBanner(R.string.tolls_update_title, listener, null)

    fun showUnsupportedRegionBanner(listener: View.OnClickListener) =
        showBanner(R.string.unsupported_region_title, listener, null)

    fun showLocationServicesBanner(listener: View.OnClickListener) =
        showBanner(R.string.banner_location_services, listener, WarningNoticeClickListener(this))

    /** The server's header in its own colours; the info button opens its link. */
    fun showHeader(header: DashboardExtras.Header, listener: HomeActionsListener) {
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for any other string, so a malformed server colour fails here.
        setBackgroundColor(Color.parseColor(header.backgroundColor))
        messageText.text = header.title
        messageText.setTextColor(Color.parseColor(header.textColor))
        infoButton.visibility = View.VISIBLE
        // The ValueConsumer passes a url and title on to onHeaderInfoClicked, and the one listener
        // instance serves both the button and the whole banner.
        val infoClick = LambdaClickListener(InfoBubbleLinkHandler(header, ValueConsumer { url, title -> listener.onHeaderInfoClicked(url, title) }))
        infoButton.setOnClickListener(infoClick)
        setOnClickListener(infoClick)
    }

    companion object {

        @JvmStatic
        fun getViewString(
            view: DashboardNoticeBannerView,
            @StringRes textRes: Int
        ): String = view.context.getString(textRes)

        @JvmStatic
        fun showNoticeDialog(view: DashboardNoticeBannerView, title: String, message: String) {
            val titleView = view.context.dialogTitleView(title)
            val messageView = view.context.dialogMessageView(message)
            view.context.createDialogBuilder()
                .setCustomTitle(titleView)
                .setView(messageView)
                .setPositiveButton("OK", DismissDialogClickListener)
                .show()
        }
    }
}
