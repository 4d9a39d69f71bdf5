/*
 * Koin definition that builds a TowVehicleLabelMapper from the container's VehicleApi,
 * VehiclesCache and StringResolver; resolution fails if any of the three is not registered.
 */
package app.map

import app.network.api.VehicleApi
import app.vehicle.user.TowVehicleLabelMapper
import app.vehicle.user.VehiclesCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import resources.StringResolver

internal val AnalyticsUseCaseFactory: Scope.(DefinitionParameters) -> TowVehicleLabelMapper = { parameters: DefinitionParameters ->
    TowVehicleLabelMapper(
        get<VehicleApi>(),
        get<VehiclesCache>(),
        get<StringResolver>()
    )
}
