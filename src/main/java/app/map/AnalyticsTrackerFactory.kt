/*
 * Koin definition that builds a new VehicleGrouper with no dependencies and ignores its definition
 * parameters.
 */
package app.map

import app.vehicle.user.VehicleGrouper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val AnalyticsTrackerFactory: Scope.(DefinitionParameters) -> VehicleGrouper =
    { parameters: DefinitionParameters ->
        VehicleGrouper()
    }
