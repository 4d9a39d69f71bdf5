/*
 * Bottom-sheet callback that mirrors the sheet's collapsed or expanded state on the vehicles
 * drawer view and ignores sliding.
 */
package app.map.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView

class VehiclesSheetCallback(
  val vehiclesDrawerView: DashboardVehiclesDrawerView
) : BottomSheetBehavior.BottomSheetCallback() {

  override fun onSlide(
    bottomSheet: View,
    slideOffset: Float
  ) = Unit

  override fun onStateChanged(
    bottomSheet: View,
    sheetState: Int
  ) {
    // Only collapsed and expanded change the drawer. Dragging, settling and hidden leave it as it
    // was.
    when (sheetState) {
      BottomSheetBehavior.STATE_COLLAPSED -> vehiclesDrawerView.setExpanded(false)
      BottomSheetBehavior.STATE_EXPANDED -> vehiclesDrawerView.setExpanded(true)
    }
  }
}
