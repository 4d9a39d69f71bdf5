/*
 * Koin definition that creates a new CallbackQueue with no dependencies; the scope and parameters
 * go unused.
 */
package app.di3

import app.callback.CallbackQueue
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelLocalSourceFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return CallbackQueue()
    }
}
