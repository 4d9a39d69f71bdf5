package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.dashboard.analytics.AnalyticsHolder

class AnalyticsHolderProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AnalyticsHolder> {
    override fun invoke(): AnalyticsHolder =
        n.O0(callbacks).a.c().a(AnalyticsHolder::class, null, null)
}
