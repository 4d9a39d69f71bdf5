/*
 * Shows a popup asking for location access, anchored to a given view, and ties its lifetime to a
 * Lifecycle. showPopup inflates the layout, registers itself as an observer, shows the window
 * through showPopupOverlay, applies fonts and wires two clicks. The allow text calls the
 * SettingsListener's onGoToSettings without closing the popup. The content text calls onContinue
 * and then dismissPopup. dismissPopup also runs on ON_DESTROY; it closes the window if it is
 * showing and unregisters the observer.
 */
package com.miroza.ptandroid.presentation.user.location

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.adapter.PopupHelper
import app.location.permission.ContinueListener
import app.location.permission.SettingsListener
import app.request.FontType
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.R
import org.koin.core.KoinComponent

class ShowAllowLocationPopup(private val lifecycle: Lifecycle) : PopupHelper(),
    KoinComponent, LifecycleObserver {
    /**
     * Kept so dismissPopup can close the window; while it is null, dismissPopup only removes the
     * observer.
     */
    private var popupWindow: PopupWindow? = null

    @SuppressLint("InflateParams")
    fun showPopup(
        anchor: View,
        requestLocationListener: SettingsListener,
        allowLocationPopupListener: ContinueListener
    ) {
        val layoutInflater =
            anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = layoutInflater.inflate(R.layout.allow_location_popup, null)
        // Registered on every show and removed in dismissPopup, so a destroy event closes a window
        // that is still open.
        lifecycle.addObserver(this)
        popupWindow = showPopupOverlay(anchor, contentView)

        val contentTypeFace =
            anchor.context.getTypeface(FontType.CONTENT_FONT)
        val contentText = contentView.findViewById<TextView>(R.id.contentText)
        contentText.typeface = contentTypeFace

        val locationText = contentView.findViewById<TextView>(R.id.allow_location_title)
        locationText.typeface = contentTypeFace

        val allowText = contentView.findViewById<TextView>(R.id.allowText)
        allowText.setOnClickListener(LocationClickListener(requestLocationListener))
        allowText.typeface = anchor.context.getTypeface(FontType.TITLE_FONT)

        // Continuing hands control to the listener first, then closes the popup and drops the
        // lifecycle observer.
        contentText.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    allowLocationPopupListener.onContinue()
                    dismissPopup()
                }
            }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismissPopup() {
        popupWindow?.let {
            // Only a window that is still showing is dismissed.
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Unregistering on both paths, lifecycle destroy and the continue click, stops a later
        // ON_DESTROY from calling back into this instance.
        lifecycle.removeObserver(this)
    }

    private class LocationClickListener(private val requestLocationListener: SettingsListener) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            requestLocationListener.onGoToSettings()
        }

    }
}
