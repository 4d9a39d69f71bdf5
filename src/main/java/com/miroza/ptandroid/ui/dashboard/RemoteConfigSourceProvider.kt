package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.domain.settings.RemoteConfigSource

class RemoteConfigSourceProvider(
    private val callbacks: ComponentCallbacks
) : Function0<RemoteConfigSource> {
    override fun invoke(): RemoteConfigSource =
        n.O0(callbacks).a.c().a(RemoteConfigSource::class, null, null)
}
