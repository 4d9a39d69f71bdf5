/*
 * Shows the location permission popup over an anchor view through PopupHelper, sets the content
 * font on its text, and reports a page view each time it is shown. Its button either opens the app
 * settings through the injected ContextWrapper or hands the step to the SettingsListener, then
 * closes the popup. The back view only closes it.
 */
package app.location.permission

import analytics.core.dispatchMarker
import analytics.core.dispatchPoint
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.miroza.ptandroid.R

import app.adapter.PopupHelper
import app.di.ContextWrapper
import app.request.FontType
import app.util.AppExtensions.getTypeface
import analytics.core.TrackerDispatcher
import org.koin.core.KoinComponent
import org.koin.core.inject

class LocationPermissionPopup(private val listener: SettingsListener) : PopupHelper(), KoinComponent {

    /**
     * Both dependencies are resolved by Koin on first access, so a missing binding fails when the
     * popup is used, not when it is constructed.
     */
    private val analytics by inject<TrackerDispatcher>()

    private val navigator by inject<ContextWrapper>()

    @SuppressLint("InflateParams")
    fun showPopup(anchor: View, openAppSettings: Boolean) {
        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the layout's root layout params, which is what the lint
        // suppression covers. The window returned by showPopupOverlay hosts the view and is the
        // one that gets dismissed.
        val popupView = inflater.inflate(R.layout.location_permission_popup, null)

        val popup = showPopupOverlay(anchor, popupView)
        val contentFont = anchor.context.getTypeface(FontType.CONTENT_FONT)

        popupView.findViewById<TextView>(R.id.back).typeface = contentFont
        popupView.findViewById<TextView>(R.id.title).typeface = contentFont
        popupView.findViewById<Button>(R.id.button).typeface = contentFont

        popupView.findViewById<Button>(R.id.button).setOnClickListener {
            dispatchMarker("clicked_go_to_settings", analytics = analytics)

            // openAppSettings picks the target: true opens the settings directly, false leaves it
            // to the listener. In both cases the click is logged first and the popup is dismissed
            // afterwards.
            if (openAppSettings) {
                navigator.openSettings()
            } else listener.onGoToSettings()

            popup.dismiss()
        }

        popupView.findViewById<View>(R.id.back).setOnClickListener(
            DismissClickListener(popup)
        )
        // Fires on every call, after the listeners are set, whichever button is pressed later.
        dispatchPoint(
            "page_location", 
            analytics = analytics
        )
    }

    /**
     * Reusable listener that only dismisses the window it was built with.
     */
    class DismissClickListener(private val window: PopupWindow) : View.OnClickListener {
        override fun onClick(view: View) {
            window.dismiss()
        }
    }
}
