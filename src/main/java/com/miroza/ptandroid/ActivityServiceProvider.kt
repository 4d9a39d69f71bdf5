package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.onboarding.DashboardNavigator
import j.i.c.x.n
import x.b.c.n.a

// Resolves the instance from the root scope on every call
internal class ActivityServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: a?,
    private val parameters: (() -> Nothing)?,
) : () -> DashboardNavigator {

    /**
     * qualifier is ignored and a null qualifier is passed; only parameters is forwarded.
     */
    override fun invoke(): DashboardNavigator =
        n.O0(callbacks).a.c().a(DashboardNavigator::class, null, parameters)
}
