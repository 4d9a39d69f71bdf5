/*
 * Koin definition that builds AttachZalreLor around the container's VehicleApi and ignores any
 * parameters passed in.
 */
package app.map

import app.network.api.VehicleApi
import app.toll.tag.AttachZalreLor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ContentMapperFactoryF: Scope.(DefinitionParameters) -> AttachZalreLor =
    { parameters: DefinitionParameters ->
        AttachZalreLor(get<VehicleApi>())
    }
