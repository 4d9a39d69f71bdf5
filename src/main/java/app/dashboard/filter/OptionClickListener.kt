/*
 * Turns a dialog item click into the map mode at that position and passes it to the callback.
 */
package app.dashboard.filter

import android.content.DialogInterface
import app.dashboard.mapitems.MapMode

internal class OptionClickListener(private val callback: (MapMode) -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val mapMode = FilterOptions.options[which].first
        callback(mapMode)
    }
}
