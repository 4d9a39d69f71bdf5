package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.analytics.flush.AnalyticsFlusher

class AnalyticsFlusherProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AnalyticsFlusher> {
    override fun invoke(): AnalyticsFlusher =
        n.O0(callbacks).a.c().a(AnalyticsFlusher::class, null, null)
}
