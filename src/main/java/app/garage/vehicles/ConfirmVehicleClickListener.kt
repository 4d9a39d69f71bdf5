/*
 * Dialog button handler that, whichever button was pressed, passes its stored connected-account
 * vehicle to the owning fragment's showPairDialog.
 */
package app.garage.vehicles

import android.content.DialogInterface
import com.miroza.ptandroid.models.ConnectedAccountVehicle

internal class ConfirmVehicleClickListener(
    private val owner: VehiclesFragment,
    private val connectedVehicle: ConnectedAccountVehicle
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.showPairDialog(connectedVehicle)
    }
}
