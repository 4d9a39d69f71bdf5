/*
 * Shows a titled list dialog of three map modes and passes the picked one to onModeSelected; the
 * dialog closes on a pick and when the lifecycle is destroyed.
 */
package com.miroza.ptandroid.map.dashboard.mapmode

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.dashboard.mapitems.MapMode
import app.util.AppExtensions
import app.util.AppExtensions.dismissOnDestroy

/** Lets the user pick what the map shows: tolls, gas stations or parking. */
class MapModeSelector {

    fun show(context: Context, lifecycle: Lifecycle, onModeSelected: (MapMode) -> Unit) {
        val modes = arrayOf(MapMode.TOLLS, MapMode.GAS, MapMode.PARKING)
        val dialog = AppExtensions.createDialogBuilder(context)
            .setCustomTitle(AppExtensions.dialogTitleView(context, "Map mode"))
            .setItems(arrayOf("Tolls", "Gas stations", "Parking")) { dialog, which ->
                dialog.dismiss()
                // which is the tapped row's index, and the labels sit in the same order as modes,
                // so row 1, "Gas stations", gives MapMode.GAS.
                onModeSelected(modes[which])
            }
            .create()
        dialog.dismissOnDestroy(lifecycle)
        dialog.show()
    }
}
