package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import app.dashboard2.DashboardAnalytics

/**
 * The only ViewModelStoreOwner-based provider here that forwards a parameters supplier to getViewModel.
 */
class DashboardAnalyticsProvider(
    private val owner: ViewModelStoreOwner,
    private val parameters: Function0<DefinitionParameters>
) : Function0<DashboardAnalytics> {
    override fun invoke(): DashboardAnalytics = owner.getViewModel(DashboardAnalytics::class, null, parameters)
}
