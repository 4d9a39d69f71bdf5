/*
 * Shows a full-screen, focusable popup centred over the anchor's window and returns it, so the
 * caller can dismiss it later.
 */
package app.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

abstract class PopupHelper {

    fun showPopupOverlay(anchor: View, overlayView: View): PopupWindow {
        val layoutWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val layoutHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT

        val popupWindow = PopupWindow(overlayView, layoutWidth, layoutHeight, true)
        // Posting delays the show until the anchor's queued work has run, so the returned window
        // is not yet visible when this method returns.
        anchor.post { popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0) }

        return popupWindow
    }
}
