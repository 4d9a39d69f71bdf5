package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.di.ContextWrapper
import j.i.c.x.n
import x.b.c.n.a

internal class WalletServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> ContextWrapper {

    /**
     * qualifier and parameters are ignored; the lookup passes nulls.
     */
    override fun invoke(): ContextWrapper =
        n.O0(callbacks).a.c().a(ContextWrapper::class, null, null)
}
