package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import region.state.UserLocationGeocodeViewModel as UserLocationViewModel

/**
 * Holds only the owner, so nothing is looked up until invoke runs.
 */
class UserLocationViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<UserLocationViewModel> {
    /**
     * The last argument is null, so unlike DashboardAnalyticsProvider no DefinitionParameters
     * supplier is handed to getViewModel.
     */
    override fun invoke(): UserLocationViewModel = owner.getViewModel(UserLocationViewModel::class, null, null)
}
