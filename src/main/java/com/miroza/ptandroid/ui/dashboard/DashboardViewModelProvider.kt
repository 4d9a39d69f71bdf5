/*
 * Fetches DashboardViewModel through Koin's getViewModel on the held owner, so the instance is
 * scoped to that owner's ViewModelStore.
 */
package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.dashboard2.DashboardViewModel

class DashboardViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<DashboardViewModel> {
    override fun invoke(): DashboardViewModel = owner.getViewModel(DashboardViewModel::class, null, null)
}
