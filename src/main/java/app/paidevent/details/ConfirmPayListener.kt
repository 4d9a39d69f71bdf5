/*
 * Dialog button handler that ignores which button was pressed and submits the fragment's pending
 * tolls with the flag set to true.
 */
package app.paidevent.details

import android.content.DialogInterface

internal class ConfirmPayListener(private val activity: PendingTollDetailsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        PendingTollDetailsFragment.submitPendingTolls(activity, true)
    }
}
