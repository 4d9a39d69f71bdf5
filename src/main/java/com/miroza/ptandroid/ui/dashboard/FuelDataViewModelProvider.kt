package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import app.fuel.viewmodel.FuelDataViewModel

/**
 * The lookup through n.e1 is deferred until invoke, with no parameters supplier.
 */
class FuelDataViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<FuelDataViewModel> {
    override fun invoke(): FuelDataViewModel = n.e1(owner, FuelDataViewModel::class, null, null)
}
