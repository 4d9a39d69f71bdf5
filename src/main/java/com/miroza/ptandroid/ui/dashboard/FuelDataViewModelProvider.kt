package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.fuel.viewmodel.FuelDataViewModel

/**
 * The lookup through getViewModel is deferred until invoke, with no parameters supplier.
 */
class FuelDataViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<FuelDataViewModel> {
    override fun invoke(): FuelDataViewModel = owner.getViewModel(FuelDataViewModel::class, null, null)
}
