/*
 * Constructs a GeocodeUtils with no arguments, ignoring both Koin scope and definition parameters.
 */
package app.di3

import app.infrastructure.geocoding.GeocodeUtils
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val localServiceFactory: (Scope, id: DefinitionParameters) -> GeocodeUtils
get() = { _, _ -> GeocodeUtils() }
