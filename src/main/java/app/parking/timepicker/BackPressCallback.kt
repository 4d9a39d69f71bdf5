/*
 * On back, hides the keyboard and dismisses the trip planner's editor when that fragment is
 * visible and not being removed.
 */
package app.parking.timepicker

import androidx.activity.OnBackPressedCallback
import app.map.ui.TripPlannerFragment
import app.map.ui.dismissTripEditorView
import app.map.ui.hideKeyboard

/**
 * Built disabled, so it handles back only after something enables it; a null fragment makes it a
 * no-op.
 */
class BackPressCallback(val fragment: TripPlannerFragment?) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        fragment?.let {
            if (it.isVisible && !it.isRemoving) {
                it.hideKeyboard()
                it.mapModeViewModel.dismissTripEditorView(false)
            }
        }
    }
}
