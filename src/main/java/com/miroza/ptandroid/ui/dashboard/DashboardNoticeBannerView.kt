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
import com.miroza.ptandroid.models.VehicleTimeRange
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView

class DashboardNoticeBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val messageText: TextView
    private val infoButton: ImageView
    /**
     * Resolved once at construction, so a later theme change does not update it.
     */
    private val backgroundColor: Int = resolveColor(2131099943)

    init {
        // Inflated without attaching so the root gets this FrameLayout's layout params, then added
        // by hand as the only child.
        val view = LayoutInflater.from(context).inflate(2131558538, this, false)
        addView(view)
        // findViewById returns null for a missing ID; failing here with the resource name surfaces
        // a layout mismatch at construction instead of on first use.
        messageText = view.findViewById(2131361985)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131361985))
            )
        infoButton = view.findViewById(2131362460)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362460))
            )
    }

    fun getString2(@StringRes textRes: Int): String = context.getString(textRes)

    /**
     * Each call overwrites the text, colours and click listeners, so calling it again only
     * replaces the previous state.
     */
    fun setActiveVehiclePendingBanner(acivationTimeRange: VehicleTimeRange) {
        visibility = View.VISIBLE
        setBackgroundColor(backgroundColor)
        messageText.setText(2131886251)
        messageText.setTextColor(Color.WHITE)
        infoButton.setImageResource(2131231020)
        infoButton.visibility = View.VISIBLE
        // Both the info button and the whole banner open the pending-activation details
        val listener = { _: View ->
            showNoticeDialog(
                this,
                resources.getString(2131887067),
                resources.getString(
                    2131886250,
                    acivationTimeRange.startDatePendingFormatted
                )
            )
        }
        infoButton.setOnClickListener(listener)
        setOnClickListener(listener)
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
            // The positive button only dismisses the dialog.
            view.context.createDialogBuilder()
                .setCustomTitle(titleView)
                .setView(messageView)
                .setPositiveButton("OK", DismissDialogClickListener)
                .show()
        }
    }
}
