/*
 * Obtains LocationResolver from Koin through the held callbacks on each invoke, with no qualifier
 * or injection parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.location.geo.LocationResolver

class LocationResolverProvider(
    private val callbacks: ComponentCallbacks
) : Function0<LocationResolver> {
    override fun invoke(): LocationResolver =
        callbacks.getKoin().get(LocationResolver::class, null, null)
}
