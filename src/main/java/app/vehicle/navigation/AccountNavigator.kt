/*
 * Guards vehicle editing on account state. When the shared UserSession reports ACCOUNT_ACTIVE, it
 * launches AddEditVehicleActivity in edit mode for the given vehicle and waits for a result.
 * Otherwise it shows a dialog with a single OK button saying editing is unavailable. Subclasses
 * supply the context and the result-bound launch through ActivityHost.
 */
package app.vehicle.navigation

import com.miroza.ptandroid.R
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.di.ActivityHost
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.notification.UserSession
import com.miroza.ptandroid.AddEditVehicleActivity

abstract class AccountNavigator : ActivityHost() {

    fun navigateToEditVehicle(lifecyle: Lifecycle, vehicleId: String?, isActivated: Boolean, requestCode: Int) {
        // Exact string equality on the session state. Any other value takes the dialog branch.
        if ("ACCOUNT_ACTIVE" == UserSession.Instance.accountState) {
            val intent = Intent(getContext(), AddEditVehicleActivity::class.java).apply {
                // vehicleId may be null and is stored as given.
                putExtra("VEHICLE_ID_KEY", vehicleId)
                putExtra("IN_EDIT_MODE_INTENT_KEY", true)
                // The reactivate extra is added only for inactive vehicles. For active ones the
                // key is absent, not set to false.
                if (!isActivated) {
                    putExtra("REACTIVATE_INTENT_KEY", true)
                }
            }
            startActivityForResult(intent, requestCode)
        } else {
            val dialog = getContext().createDialogBuilder()
                .setCustomTitle(getContext().dialogTitleView(getContext().getString(R.string.account_edit_unavailable_title)))
                .setView(getContext().dialogMessageView(getContext().getString(R.string.account_edit_unavailable_message)))
                .setPositiveButton(getContext().getString(R.string.ok), DismissClickListener)
                .create()
            dialog.dismissOnDestroy(lifecyle)
            dialog.show()
        }
    }

    /**
     * Stateless shared listener. Pressing OK only dismisses the dialog and has no other effect.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }
}
