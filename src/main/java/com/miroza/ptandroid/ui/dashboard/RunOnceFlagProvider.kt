package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.geofence.update.RunOnceFlag

class RunOnceFlagProvider(
    private val callbacks: ComponentCallbacks
) : Function0<RunOnceFlag> {
    override fun invoke(): RunOnceFlag =
        n.O0(callbacks).a.c().a(RunOnceFlag::class, null, null)
}
