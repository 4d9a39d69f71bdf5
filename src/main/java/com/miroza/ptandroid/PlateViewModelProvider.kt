/*
 * Fetches the VehicleTypeAnalytics view model through Koin for the given ViewModelStoreOwner, so
 * repeated calls on the same owner return the instance held in its store.
 */
package com.miroza.ptandroid

import app.sync.vehicle.VehicleTypeAnalytics
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

internal class PlateViewModelProvider(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> VehicleTypeAnalytics {

    override fun invoke(): VehicleTypeAnalytics =
        owner.getViewModel(
            VehicleTypeAnalytics::class,
            null,
            null)
}
