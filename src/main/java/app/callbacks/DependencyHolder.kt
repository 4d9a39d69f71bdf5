/*
 * Exposes the Koin-injected analytics dispatcher and flusher as lazy public fields that Java code
 * can read directly.
 */
package app.callbacks

import analytics.core.TrackerDispatcher
import app.analytics.flush.AnalyticsFlusher
import org.koin.core.KoinComponent
import org.koin.core.inject

class DependencyHolder : KoinComponent {
	@JvmField val analytics: Lazy<TrackerDispatcher> = inject()
	@JvmField val analyticsFlusher: Lazy<AnalyticsFlusher> = inject()
}
