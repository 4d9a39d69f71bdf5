package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import app.geofence.update.GpsAndPermissionCheck

class GpsAndPermissionCheckProvider(
    private val callbacks: ComponentCallbacks
) : Function0<GpsAndPermissionCheck> {
    override fun invoke(): GpsAndPermissionCheck =
        n.O0(callbacks).a.c().a(GpsAndPermissionCheck::class, null, null)
}
