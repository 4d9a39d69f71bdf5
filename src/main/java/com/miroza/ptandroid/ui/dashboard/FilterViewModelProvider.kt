package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import app.dashboard.mapitems.FilterViewModel

class FilterViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<FilterViewModel> {
    override fun invoke(): FilterViewModel = n.e1(owner, FilterViewModel::class, null, null)
}
