package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import app.coverage.OverlayHolder

class OverlayHolderProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<OverlayHolder> {
    override fun invoke(): OverlayHolder =
        n.O0(callbacks).a.c().a(OverlayHolder::class, null, parameters)
}
