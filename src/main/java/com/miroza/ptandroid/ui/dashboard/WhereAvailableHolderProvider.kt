package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import app.coverage.WhereAvailableHolder

class WhereAvailableHolderProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<WhereAvailableHolder> {
    override fun invoke(): WhereAvailableHolder =
        n.O0(callbacks).a.c().a(WhereAvailableHolder::class, null, parameters)
}
