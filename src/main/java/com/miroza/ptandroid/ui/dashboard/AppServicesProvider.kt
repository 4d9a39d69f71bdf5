package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.AppServices

/**
 * The lookup is deferred to invoke; null fills both trailing arguments.
 */
class AppServicesProvider(
    private val callbacks: ComponentCallbacks
) : Function0<AppServices> {
    override fun invoke(): AppServices =
        n.O0(callbacks).a.c().a(AppServices::class, null, null)
}
