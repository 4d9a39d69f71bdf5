/*
 * Resolves a LoadingViewModel through Koin against the held ViewModelStoreOwner each time it is
 * invoked, so repeated calls on one owner share that owner's stored instance.
 */
package com.miroza.ptandroid.ui.dashboard

import app.user.payment.LoadingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier

class LoadingViewModelProvider(
    private val scope: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> Any)?
) : () -> LoadingViewModel {
    override fun invoke(): LoadingViewModel {
        return scope.getViewModel(LoadingViewModel::class, null, null) as LoadingViewModel
    }
}
