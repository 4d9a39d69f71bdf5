/*
 * Wraps an existing LifecycleOwner, delegating its lifecycle to it, and resolves a
 * RemoteConfigSource from Koin lazily on first access.
 */
package app.analytics.lifecycle

import androidx.lifecycle.LifecycleOwner
import app.domain.settings.RemoteConfigSource
import org.koin.core.KoinComponent
import org.koin.core.get

class AnalyticsLifecycleOwner(private val lifecycleOwner: LifecycleOwner) : KoinComponent,
    LifecycleOwner by lifecycleOwner {

    @JvmField val remoteConfigSource = lazy(LazyThreadSafetyMode.NONE) { get<RemoteConfigSource>() }
}
