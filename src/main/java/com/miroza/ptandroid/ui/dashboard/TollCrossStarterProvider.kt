package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import j.a.a.v1.tolls.TollCrossStarter

class TollCrossStarterProvider(
    private val callbacks: ComponentCallbacks
) : Function0<TollCrossStarter> {
    override fun invoke(): TollCrossStarter =
        n.O0(callbacks).a.c().a(TollCrossStarter::class, null, null)
}
