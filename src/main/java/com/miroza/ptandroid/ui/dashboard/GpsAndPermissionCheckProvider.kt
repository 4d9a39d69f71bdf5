/*
 * Resolves GpsAndPermissionCheck from Koin through the held callbacks whenever invoked; no
 * qualifier or parameters are given and nothing is cached.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.geofence.update.GpsAndPermissionCheck

class GpsAndPermissionCheckProvider(
    private val callbacks: ComponentCallbacks
) : Function0<GpsAndPermissionCheck> {
    override fun invoke(): GpsAndPermissionCheck =
        callbacks.getKoin().get(GpsAndPermissionCheck::class, null, null)
}
