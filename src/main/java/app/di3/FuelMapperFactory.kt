/*
 * Koin definition returning a fresh RunOnceFlag; neither the scope nor the parameters are read.
 */
package app.di3

import app.geofence.update.RunOnceFlag
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelMapperFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return RunOnceFlag()
    }
}
