/*
 * Resolves RemoteConfigSource from the Koin container reached through the held callbacks, and
 * repeats the lookup on every invoke without caching.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.domain.settings.RemoteConfigSource

class RemoteConfigSourceProvider(
    private val callbacks: ComponentCallbacks
) : Function0<RemoteConfigSource> {
    override fun invoke(): RemoteConfigSource =
        callbacks.getKoin().get(RemoteConfigSource::class, null, null)
}
