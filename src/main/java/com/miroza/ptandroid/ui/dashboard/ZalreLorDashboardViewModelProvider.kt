/*
 * Function object that fetches a ZalreLorDashboardViewModel from Koin for the held
 * ViewModelStoreOwner when invoked; the instance lives in that owner's ViewModelStore, so calls on
 * one owner get back the same object.
 */
package com.miroza.ptandroid.ui.dashboard

import app.dashboard2.ZalreLorDashboardViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

class ZalreLorDashboardViewModelProvider(
    private val scope: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any)?
) : () -> ZalreLorDashboardViewModel {
    override fun invoke(): ZalreLorDashboardViewModel {
        return scope.getViewModel(ZalreLorDashboardViewModel::class, null, null) as ZalreLorDashboardViewModel
    }
}
