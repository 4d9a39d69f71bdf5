package app.callbacks

import app.analytics.event.permission.LocationPermissionViewModel
import app.analytics.flush.AnalyticsFlusher
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Both properties resolve from Koin lazily, on first access, not at construction.
 */
class DependencyHolder : KoinComponent {
	val analyticsLookup: LocationPermissionViewModel by inject()
	val vehicleStoreLookup: AnalyticsFlusher by inject()
}
