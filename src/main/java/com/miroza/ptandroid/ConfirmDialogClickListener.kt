/*
 * Dialog button listener that acts on a ConfirmDialogHost's activity according to kind, ignoring
 * which button was pressed; unknown kinds throw NullPointerException.
 */
package com.miroza.ptandroid

import android.app.Activity
import android.content.DialogInterface

// kind 0 retries adding the vehicle, kind 1 closes the screen with a result
internal class ConfirmDialogClickListener(
    private val kind: Int,
    private val host: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> (host as ConfirmDialogHost).activity.addVehicle()

            1 -> {
                val dialogHost = host as ConfirmDialogHost
                // The result is set before finish so that the calling screen receives RESULT_OK
                // when this activity closes.
                dialogHost.activity.setResult(Activity.RESULT_OK)
                dialogHost.activity.finish()
            }

            else -> throw NullPointerException()
        }
    }
}
