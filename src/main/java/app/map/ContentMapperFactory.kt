/*
 * Koin definition that builds AddZalreLor around the container's VehicleApi and ignores any
 * parameters passed in.
 */
package app.map

import app.network.api.VehicleApi
import app.toll.tag.AddZalreLor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ContentMapperFactory: Scope.(DefinitionParameters) -> AddZalreLor =
    { parameters: DefinitionParameters ->
        AddZalreLor(get<VehicleApi>())

    }
