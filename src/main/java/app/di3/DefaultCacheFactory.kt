/*
 * Constructs a ParkingDataProvider with no arguments, taking nothing from the Koin scope or
 * parameters.
 */
package app.di3

import app.parking.data.ParkingDataProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val defaultCacheFactory: (Scope, DefinitionParameters) -> ParkingDataProvider
get() = { s, _ -> ParkingDataProvider() }
