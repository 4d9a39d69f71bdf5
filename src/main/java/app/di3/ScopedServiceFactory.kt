/*
 * Constructs a VehicleRepository with no arguments, reading neither the Koin scope nor parameters.
 */
package app.di3

import vehicle.store.VehicleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val scopedServiceFactory: (Scope, id: DefinitionParameters) -> VehicleRepository
get() = { _, _ -> VehicleRepository() }
