package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import region.state.UserLocationViewModel

/**
 * Holds only the owner, so nothing is looked up until invoke runs.
 */
class UserLocationViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<UserLocationViewModel> {
    /**
     * The last argument is null, so unlike DashboardAnalyticsProvider no DefinitionParameters
     * supplier is handed to n.e1.
     */
    override fun invoke(): UserLocationViewModel = n.e1(owner, UserLocationViewModel::class, null, null)
}
