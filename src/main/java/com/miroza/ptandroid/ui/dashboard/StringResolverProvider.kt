package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import resources.StringResolver

class StringResolverProvider(
    private val callbacks: ComponentCallbacks
) : Function0<StringResolver> {
    override fun invoke(): StringResolver =
        n.O0(callbacks).a.c().a(StringResolver::class, null, null)
}
