package com.miroza.ptandroid

import android.content.ComponentCallbacks
import resources.StringResolver
import j.i.c.x.n
import x.b.c.n.a

internal class SessionServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> StringResolver {

    /**
     * qualifier and parameters are both ignored; the lookup passes nulls.
     */
    override fun invoke(): StringResolver =
        n.O0(callbacks).a.c().a(StringResolver::class, null, null)
}
