package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.dashboard.DashboardPlaceholder

class DashboardPlaceholderProvider(
    private val callbacks: ComponentCallbacks
) : Function0<DashboardPlaceholder> {
    override fun invoke(): DashboardPlaceholder =
        n.O0(callbacks).a.c().a(DashboardPlaceholder::class, null, null)
}
