/*
 * Defers obtaining FilterViewModel until invoke, then resolves it through Koin's getViewModel
 * against the held ViewModelStoreOwner.
 */
package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.dashboard.mapitems.FilterViewModel

class FilterViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<FilterViewModel> {
    override fun invoke(): FilterViewModel = owner.getViewModel(FilterViewModel::class, null, null)
}
