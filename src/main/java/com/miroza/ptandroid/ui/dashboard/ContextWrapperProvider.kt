package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.di.ContextWrapper

class ContextWrapperProvider(
    private val callbacks: ComponentCallbacks
) : Function0<ContextWrapper> {
    override fun invoke(): ContextWrapper =
        n.O0(callbacks).a.c().a(ContextWrapper::class, null, null)
}
