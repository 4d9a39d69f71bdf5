package app.di3

import app.callback.CallbackQueue
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new CallbackQueue each call; params are ignored.
 */
object FuelLocalSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return CallbackQueue()
    }
}
