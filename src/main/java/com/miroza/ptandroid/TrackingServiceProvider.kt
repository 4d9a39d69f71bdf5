/*
 * Returns the RemoteConfigSource registered in the Koin container reachable from the given Android
 * component, looked up on every invocation.
 */
package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.domain.settings.RemoteConfigSource
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class TrackingServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> RemoteConfigSource {

    override fun invoke(): RemoteConfigSource =
        callbacks.getKoin().get(RemoteConfigSource::class, null, null)
}
