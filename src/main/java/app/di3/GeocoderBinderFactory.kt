/*
 * Builds a LocationGeocoder from two dependencies, each resolved from the Koin scope by inferred
 * type.
 */
package app.di3

import app.location.geocode.LocationGeocoder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val geocoderBinderFactory: (Scope, id: DefinitionParameters) -> LocationGeocoder
get() = { s, _ -> LocationGeocoder(s.get(), s.get()) }
