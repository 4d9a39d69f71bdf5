/*
 * Fetches the SaveNewVehicleViewModel through Koin for the given ViewModelStoreOwner, so repeated
 * calls on the same owner return the same instance kept in its ViewModelStore.
 */
package com.miroza.ptandroid

import app.sync.vehicle.SaveNewVehicleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

internal class StateViewModelProvider(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> SaveNewVehicleViewModel {

    override fun invoke(): SaveNewVehicleViewModel =
        owner.getViewModel(
            SaveNewVehicleViewModel::class,
            null,
            null)
}
