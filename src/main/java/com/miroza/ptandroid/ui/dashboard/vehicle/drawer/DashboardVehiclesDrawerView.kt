/*
 * Drawer header view that inflates the dashboard drawer layout into itself and looks up its
 * children once in the constructor. It exposes setters for the chevron state, the shown vehicle
 * and the click actions. Every lookup throws if its id is missing, so the non-null fields are all
 * set once construction finishes.
 */
package com.miroza.ptandroid.ui.dashboard.vehicle.drawer

import app.util.AppExtensions
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.list.VehicleAdapter
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle

class DashboardVehiclesDrawerView : ConstraintLayout {

    private val addVehicleLabel: TextView
    private val currentVehicleLabel: TextView
    private val currentVehicleIcon: ImageView
    private val expandCollapseIcon: ImageView
    private val vehiclesListView: RecyclerView

    /**
     * Must be assigned from outside before it is first read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: VehicleAdapter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflated without attaching and then added by hand, so the layout root becomes a single
        // child of this ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.dashboard_drawer, this, false)
        addView(view)
        addVehicleLabel = view.findRequiredView(R.id.addVehicleLabel)
        currentVehicleIcon = view.findRequiredView(R.id.currentVehicleIcon)
        currentVehicleLabel = view.findRequiredView(R.id.currentVehicleLabel)
        // Required by the layout, but not kept
        view.findRequiredView<View>(R.id.drawer_header)
        expandCollapseIcon = view.findRequiredView(R.id.expandCollapseIcon)
        view.findRequiredView<View>(R.id.selected_vehicle_row)
        vehiclesListView = view.findRequiredView(R.id.vehiclesListView)
        // The inflated root must be a NestedScrollView
        view as NestedScrollView
    }

    /**
     * Throws with the resource name of the missing id instead of returning null, which lets the
     * view fields stay non-null.
     */
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Expanded shows the right-pointing chevron, collapsed shows the left-pointing one.
     */
    fun setExpanded(expanded: Boolean) {
        expandCollapseIcon.setImageResource(
            if (expanded) {
                R.drawable.img_chevron_right_gray
            } else {
                R.drawable.img_chevron_left_gray
            }
        )
    }

    /**
     * A null vehicle shows the not-available string and disables the icon, so the icon's disabled
     * styling marks the empty case.
     */
    fun bindVehicle(vehicle: Vehicle?) {
        if (vehicle != null)
        {
            currentVehicleLabel.text = AppExtensions.vehicleName(vehicle)
            currentVehicleIcon.isEnabled = true
        } else {
            currentVehicleLabel.text = resources.getString(R.string.na)
            currentVehicleIcon.isEnabled = false
        }
    }

    /**
     * Each call replaces the label's previous listener, and the clicked view is not passed on to
     * action.
     */
    fun setOnAddVehicleClickAction(action: () -> Unit) {
        addVehicleLabel.setOnClickListener{ action() }
    }

    fun setIconClickAction(action: () -> Unit) {
        expandCollapseIcon.setOnClickListener{ action() }
    }
}
