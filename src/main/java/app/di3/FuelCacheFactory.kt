/*
 * Koin definition that builds a GeofenceEventLogger around the CallbackQueue resolved from the
 * scope, ignoring definition parameters.
 */
package app.di3

import app.auth.GeofenceEventLogger
import app.callback.CallbackQueue
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelCacheFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return GeofenceEventLogger(scope.get<CallbackQueue>())
    }
}
