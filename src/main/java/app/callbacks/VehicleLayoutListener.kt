package app.callbacks

import android.view.ViewTreeObserver
import com.miroza.ptandroid.AddEditVehicleActivity

/**
 * Scrolls the vehicle editor to the bottom of its content once it has been laid out.
 */
class VehicleLayoutListener(private val activity: AddEditVehicleActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs on every global layout pass while registered, so each relayout scrolls to the bottom of
     * scrollContent again.
     */
    override fun onGlobalLayout() {
        activity.scrollView.scrollTo(0, activity.scrollContent.bottom)
    }
}
