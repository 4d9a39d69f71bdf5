/*
 * Starts the add-vehicle flow unless the shared UserSession says the account was never activated;
 * in that case a warning dialog is shown instead. Subclasses provide the context and both the
 * plain and the result-bound launch, so the same flow works from an activity or a fragment.
 */
package app.vehicle.navigation

import com.miroza.ptandroid.R
import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.di.ActivityHost
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.notification.UserSession
import com.miroza.ptandroid.AddEditVehicleActivity

abstract class VehicleNavigator : ActivityHost() {

    abstract fun startActivity(intent: Intent)

    fun navigateToAddVehicle(lifecycle: Lifecycle, originTag: String, requestCode: Int?) {
        if (UserSession.Instance.isAccountNeverActivated) {
            showMessageDialog(lifecycle)
            return
        }

        val intent = Intent(getContext(), AddEditVehicleActivity::class.java)
        // The caller's originTag travels under the "origin" extra to AddEditVehicleActivity.
        intent.putExtra("origin", originTag)

        // A null requestCode means no result is wanted, so the plain launch is used. Any non-null
        // value, including 0, goes through startActivityForResult.
        if (requestCode != null) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    fun showMessageDialog(lifecycle: Lifecycle) {
        val context = getContext()

        val dialog = context.createDialogBuilder()
            .setCustomTitle(context.dialogTitleView(context.getString(R.string.warning)))
            .setView(context.dialogMessageView(context.getString(R.string.vehicle_unavailable_message)))
            .setPositiveButton(R.string.ok, null)
            .create()
        dialog.dismissOnDestroy(lifecycle)
        dialog.show()
    }
}
