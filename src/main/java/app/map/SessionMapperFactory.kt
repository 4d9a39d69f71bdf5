/*
 * Koin definition that builds RemoveZalreLor around the container's VehicleApi and ignores any
 * parameters passed in.
 */
package app.map

import app.network.api.VehicleApi
import app.toll.tag.RemoveZalreLor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SessionMapperFactory: Scope.(DefinitionParameters) -> RemoveZalreLor =
    { parameters: DefinitionParameters ->
        RemoveZalreLor(get<VehicleApi>())
    }
