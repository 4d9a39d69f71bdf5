package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.location.geo.LocationResolver

class LocationResolverProvider(
    private val callbacks: ComponentCallbacks
) : Function0<LocationResolver> {
    override fun invoke(): LocationResolver =
        n.O0(callbacks).a.c().a(LocationResolver::class, null, null)
}
