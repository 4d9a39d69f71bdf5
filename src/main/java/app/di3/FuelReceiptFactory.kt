package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FuelReceiptFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Dispatchers are resolved first because the holder is built from the main dispatcher's
        // N() result.
        val dispatchers = scope.get<AppDispatchers>()
        val dispatcher = dispatchers.getMainDispatcher()
        return CoroutineScopeHolder(dispatcher.N())
    }
}
