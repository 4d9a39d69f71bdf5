package app.map

import app.network.api.VehicleApi
import app.v1.zalrelor.options.GetZalreLorOptions
import app.v1.zalrelor.options.ZalreLorOptionsStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ZalreLorOptionsStore and VehicleApi both need definitions in the container, or resolution fails.
 */
val CompositeMapperFactory: Scope.(DefinitionParameters) -> GetZalreLorOptions =
    { parameters: DefinitionParameters ->
        GetZalreLorOptions(
            get<ZalreLorOptionsStore>(),
            get<VehicleApi>()
        )
    }
