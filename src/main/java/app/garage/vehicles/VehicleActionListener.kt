/*
 * Routes the actions picked in the vehicle options dialog back into VehiclesFragment: edit, view,
 * detach from towing, deactivate and open details. Active vehicles are selected in the fragment's
 * adapters when usable, while inactive ones get a pending-activation warning built from the
 * session's activation period and the vehicle's dates. Deactivation picks one of three confirm
 * dialogs and hands the fragment's showConfirmDialog a distinct code (10, 0 or 12) along with the
 * vehicle. Edit navigation and the detail activity are both started with the value 200, which the
 * detail activity uses as its request code.
 */
package app.garage.vehicles

import app.util.AppExtensions.dismissOnDestroy
import com.miroza.ptandroid.models.TollEventUtils
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogShowListener
import app.location.base.ServerUrls
import app.notification.UserSession
import app.util.AppExtensions
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.Vehicle
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class VehicleActionListener(private val fragment: VehiclesFragment) : VehicleOptionsDialog.VehicleOptionsListener {
    override fun onEditVehicle(vehicle: Vehicle) {
        fragment.accountNavigator.navigateToEditVehicle(
            fragment.viewLifecycleOwner.lifecycle,
            vehicle.vehicleId,
            vehicle.isActive,
            200
        )
    }

    /**
     * Active vehicles are only selected, in both adapters, when the fragment reports them usable;
     * a null adapter is skipped by the safe call. Everything after this block is for inactive
     * vehicles.
     */
    override fun onViewVehicle(vehicle: Vehicle) {
        if (vehicle.isActive) {
            if (fragment.isVehicleUsable(vehicle)) {
                fragment.pendingAdapter?.selectVehicle(vehicle)
                fragment.activeAdapter?.selectVehicle(vehicle)
            }
            return
        }

        val period = UserSession.Instance.getPendingActivationPeriod()
        // The start shown is the earlier of startDatePendingUntil and endDate, so a start later
        // than the end is capped at it; with pending-until 1700 and end 1500, both times print
        // from 1500.
        val begin = TollEventUtils.longToDateTime(Math.min(vehicle.startDatePendingUntil, vehicle.endDate), null, "MM/dd/yyyy @ h:mm a z")
        val end = TollEventUtils.longToDateTime(vehicle.endDate, null, "MM/dd/yyyy @ h:mm a z")
        val message = fragment.getString(R.string.vehicle_pending_message, period, begin, end)
        val context = fragment.requireContext()
        val title = fragment.getString(R.string.warning)
        val urlForVehicle = ServerUrls.vehicleActivationUrl()
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val titleView = AppExtensions.dialogTitleView(context, title)
        val messageView = AppExtensions.dialogMessageView(context, message)
        val builder = AlertDialog.Builder(context)
        builder.setCustomTitle(titleView)
        builder.setView(messageView)
        builder.setPositiveButton(R.string.button_ok, null)
        // Not cancelable, so the user has to press a button to close it.
        builder.setCancelable(false)
        // The contact button is only offered when an activation URL is available
        if (urlForVehicle != null) {
            // The contact button gets no click listener here; the dialog, context and URL are
            // handed to DialogShowListener when the dialog is shown.
            builder.setNegativeButton(R.string.contact, null)
            val dialog = builder.create()
            dialog.setOnShowListener(DialogShowListener(dialog, context, urlForVehicle))
            // Only this branch ties the dialog to the view lifecycle; the builder.show() path
            // below is not dismissed on destroy.
            dialog.dismissOnDestroy(lifecycle)
            dialog.show()
        } else {
            builder.show()
        }
    }

    override fun onDetachVehicle(vehicle: Vehicle) {
        // Only active vehicles with towing enabled are detached; any other vehicle makes this a
        // no-op.
        if (!vehicle.isActive || !vehicle.towEnabled) {
            return
        }
        UserSession.Instance.stopTowing(vehicle)
        fragment.isVehicleUsable(vehicle)
        // Plates are reloaded after the session has stopped towing for this vehicle.
        fragment.fetchLicensePlates()
    }

    override fun onDeactivateVehicle(vehicle: Vehicle) {
        if (vehicle.isActive) {
            val activeCount = UserSession.Instance.getVehicles().size
            // Counts every vehicle the session returns; a size of 0 or 1 takes the last-vehicle
            // wording with code 10, while larger sizes use the generic warning with code 0.
            if (activeCount <= 1) {
                fragment.showConfirmDialog(
                    fragment.getString(R.string.deactivate_last_vehicle_dialog_title),
                    fragment.getString(R.string.deactivate_last_vehicle_dialog_body),
                    10,
                    vehicle
                )
            } else {
                fragment.showConfirmDialog(
                    fragment.getString(R.string.warning),
                    fragment.getString(R.string.deactivate_vehicle_dialog_body),
                    0,
                    vehicle
                )
            }
            return
        }

        // Inactive vehicles get a delete confirmation with code 12 instead.
        fragment.showConfirmDialog(
            fragment.getString(R.string.warning),
            fragment.getString(R.string.confirm_vehicle_deleting),
            12,
            vehicle
        )
    }

    override fun onOpenVehicleDetails(vehicleId: String) {
        val intent = Intent(fragment.requireContext(), VehicleDetailActivity::class.java)
        intent.putExtra("VEHICLE_ID_KEY", vehicleId)
        // The result comes back to the fragment's onActivityResult under request code 200.
        fragment.startActivityForResult(intent, 200)
    }
}
