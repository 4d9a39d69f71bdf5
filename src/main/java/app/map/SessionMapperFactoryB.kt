/*
 * Koin definition that builds GetTransponders around the container's VehicleApi and ignores any
 * parameters passed in.
 */
package app.map

import app.network.api.VehicleApi
import app.toll.tag.GetTransponders
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SessionMapperFactoryB: Scope.(DefinitionParameters) -> GetTransponders =
    { parameters: DefinitionParameters ->
        GetTransponders(get<VehicleApi>())
    }
