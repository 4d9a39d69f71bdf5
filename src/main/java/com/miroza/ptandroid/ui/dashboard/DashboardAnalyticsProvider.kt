package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import app.dashboard2.DashboardAnalytics

/**
 * The only ViewModelStoreOwner-based provider here that forwards a parameters supplier to n.e1.
 */
class DashboardAnalyticsProvider(
    private val owner: ViewModelStoreOwner,
    private val parameters: Function0<DefinitionParameters>
) : Function0<DashboardAnalytics> {
    override fun invoke(): DashboardAnalytics = n.e1(owner, DashboardAnalytics::class, null, parameters)
}
