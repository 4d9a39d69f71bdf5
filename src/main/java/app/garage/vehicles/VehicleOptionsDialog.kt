/*
 * Bottom sheet of actions for a single vehicle. The init block inflates and binds the layout at
 * construction. onCreate makes this dialog the click listener of all six option rows and shows
 * only the rows that fit the vehicle's state. onClick maps the tapped row to one
 * VehicleOptionsListener callback and then dismisses the sheet.
 */
package app.garage.vehicles

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding.VehicleOptionsDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle

class VehicleOptionsDialog(
    context: Context,
    private val vehicle: Vehicle
) : BottomSheetDialog(
    context, R.style.Widget_AppCompat_ListView_Menu
), View.OnClickListener {
    private val binding: VehicleOptionsDialogBinding

    /**
     * The caller assigns this after construction. While it is null, taps neither call back nor
     * close the sheet.
     */
    var listener: VehicleOptionsListener? = null

    override fun onClick(view: View) {
        // dismiss is inside run, so the sheet closes on any tap only when a listener is set.
        listener?.run {
            when {
                view === binding.viewVehicleOption -> {
                    onViewVehicle(vehicle)
                }
                view === binding.openVehicleDetailsOption -> {
                    onOpenVehicleDetails(vehicle.vehicleId)
                }
                // Delete and deactivate share one callback. The visibility rules in onCreate make
                // sure at most one of the two rows is shown.
                view === binding.deleteVehicleOption || view === binding.deactivateVehicleOption-> {
                    onDeactivateVehicle(vehicle)
                }
                view === binding.detachVehicleOption-> {
                    onDetachVehicle(vehicle)
                }
                view === binding.editVehicleOption-> {
                    onEditVehicle(vehicle)
                }
            }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewVehicleOption.setOnClickListener(this)
        binding.openVehicleDetailsOption.setOnClickListener(this)
        binding.deleteVehicleOption.setOnClickListener(this)
        binding.deactivateVehicleOption.setOnClickListener(this)
        binding.detachVehicleOption.setOnClickListener(this)
        binding.editVehicleOption.setOnClickListener(this)
        // Only an active vehicle whose towEnabled is exactly true counts as verified. A null
        // towEnabled counts as not verified.
        val isVerified = vehicle.isActive && vehicle.towEnabled == true
        binding.detachVehicleOption.visibility = if (isVerified) View.VISIBLE else View.GONE
        binding.openVehicleDetailsOption.visibility = if (isVerified) View.GONE else View.VISIBLE
        // Active and verified: only view and detach are shown. Active but not verified: view,
        // details, deactivate and edit are shown. Inactive: view, details, delete and edit are
        // shown. Delete needs an inactive vehicle and deactivate needs an active one, so both are
        // never visible together.
        binding.deleteVehicleOption.visibility =
            if (!vehicle.isActive && !isVerified) View.VISIBLE else View.GONE
        binding.deactivateVehicleOption.visibility =
            if (vehicle.isActive && vehicle.towEnabled != true) View.VISIBLE else View.GONE
        binding.editVehicleOption.visibility = if (isVerified) View.GONE else View.VISIBLE
    }

    /**
     * Implemented by whoever opens the sheet. onOpenVehicleDetails receives only the id, while the
     * other callbacks receive the whole Vehicle.
     */
    interface VehicleOptionsListener {
        fun onViewVehicle(vehicle: Vehicle)
        fun onEditVehicle(vehicle: Vehicle)
        fun onDetachVehicle(vehicle: Vehicle)
        fun onDeactivateVehicle(vehicle: Vehicle)
        fun onOpenVehicleDetails(vehicleId: String)

    }

    /**
     * Runs during construction, before onCreate, so binding is ready when the rows are wired. The
     * null parent leaves attaching the view to setContentView.
     */
    init {
        val itemView = layoutInflater.inflate(R.layout.dialog_vehicle_options, null, false)
        binding = VehicleOptionsDialogBinding.bind(itemView)
        setContentView(binding.root)
    }
}
