/*
 * Constructs a LocationPermissionDetector with no arguments, reading neither the Koin scope nor
 * the definition parameters.
 */
package app.di3

import app.geofence.update.LocationPermissionDetector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val fallbackServiceFactory: (Scope, id: DefinitionParameters) -> LocationPermissionDetector
get() = { _, _ -> LocationPermissionDetector() }
