package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import app.dashboard2.DashboardViewModel

class DashboardViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<DashboardViewModel> {
    override fun invoke(): DashboardViewModel = n.e1(owner, DashboardViewModel::class, null, null)
}
