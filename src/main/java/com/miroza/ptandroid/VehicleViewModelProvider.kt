/*
 * Fetches the DialogViewModel through Koin for the given ViewModelStoreOwner, so repeated calls on
 * one owner return the instance held in its store.
 */
package com.miroza.ptandroid

import app.ui.dialog.state.DialogViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

internal class VehicleViewModelProvider(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> DialogViewModel {

    override fun invoke(): DialogViewModel =
        owner.getViewModel(
            DialogViewModel::class,
            null,
            null)
}
