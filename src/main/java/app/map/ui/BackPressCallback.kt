/*
 * Back-press handler, created disabled, that switches trip mode off in saved state, but only while
 * the planner fragment is visible and not being removed.
 */
package app.map.ui

import androidx.activity.OnBackPressedCallback

class BackPressCallback(val fragment: TripPlannerFragment?) : OnBackPressedCallback(
    false) {
  override fun handleOnBackPressed() {
    fragment?.takeIf { it.isVisible && !it.isRemoving }?.apply {
      tripModeViewModel.savedStateHandle.set("TRIP_MODE_STATE_KEY", false)
    }
  }

}
