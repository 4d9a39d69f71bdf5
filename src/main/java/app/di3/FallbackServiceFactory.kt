package app.di3

import app.geofence.update.LocationPermissionDetector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructed with no arguments; the scope is never consulted.
 */
val fallbackServiceFactory: (Scope, id: ParametersHolder) -> LocationPermissionDetector
get() = { _, _ -> LocationPermissionDetector() }
