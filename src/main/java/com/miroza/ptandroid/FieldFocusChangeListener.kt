/*
 * Opens the matching picker dialog on AddEditVehicleActivity when a form field gains focus: year,
 * color, make/model, state or axle for kinds 0 to 4. Losing focus does nothing, and any other kind
 * throws NullPointerException.
 */
package com.miroza.ptandroid

import android.view.View
import app.callbacks.VehicleLayoutListener

// kind selects which form field's picker is opened on focus
internal class FieldFocusChangeListener(
    private val kind: Int,
    private val activity: AddEditVehicleActivity,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) activity.showYearDialog(activity.yearOptions)

            1 -> if (hasFocus) activity.showColorDialog(activity.colors)

            2 -> if (hasFocus) {
                activity.showMakeModelDialog()
            }

            3 -> {
                if (hasFocus) {
                    activity.showStateDialog()
                    // For the state field, a VehicleLayoutListener is also registered on the
                    // scroll view's tree observer, so that it is called on the view's following
                    // global layout passes.
                    activity.scrollView.viewTreeObserver.addOnGlobalLayoutListener(
                        VehicleLayoutListener(
                            activity
                        )
                    )
                }
            }

            4 -> if (hasFocus) {
                activity.showAxleDialog()
            }

            else -> throw NullPointerException()
        }
    }
}
