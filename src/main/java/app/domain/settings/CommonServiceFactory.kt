/*
 * Koin definition that ignores its parameters and builds a new RemoteConfigFeatureProvider;
 * RemoteConfigModule binds it as RemoteConfigSource.
 */
package app.domain.settings

import app.feature.config.RemoteConfigFeatureProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CommonServiceFactory: Scope.(DefinitionParameters) -> RemoteConfigFeatureProvider =
    { parameters: DefinitionParameters ->
        RemoteConfigFeatureProvider()
    }
