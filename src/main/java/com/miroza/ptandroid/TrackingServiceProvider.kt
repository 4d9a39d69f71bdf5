package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.domain.settings.RemoteConfigSource
import j.i.c.x.n
import x.b.c.n.a

internal class TrackingServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> RemoteConfigSource {

    /**
     * Neither qualifier nor parameters reaches the lookup; nulls are passed instead.
     */
    override fun invoke(): RemoteConfigSource =
        n.O0(callbacks).a.c().a(RemoteConfigSource::class, null, null)
}
