/*
 * Click listener for one vehicle-type tab: it stores its index on the activity, shows that step,
 * slides the flipper to its second child and tracks the add-vehicle screen.
 */
package app.callbacks

import com.miroza.ptandroid.R
import android.view.View
import com.miroza.ptandroid.AddEditVehicleActivity

class VehicleTabClickListener(
	private val activity: AddEditVehicleActivity,
	private val index: Int
) : View.OnClickListener {

	override fun onClick(view: View?) {
		activity.vehicleTypeIndex = index
		activity.showStep(index)
		// Both animations are set before displayedChild changes, so this switch slides in from the
		// right.
		activity.viewTypeFlipper.setInAnimation(activity, R.anim.slide_in_right)
		activity.viewTypeFlipper.setOutAnimation(activity, R.anim.slide_out_left)
		activity.viewTypeFlipper.displayedChild = 1
		activity.trackingViewModel.trackScreen("page_add_vehicle")
	}
}
