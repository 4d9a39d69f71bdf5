package app.di3

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelReceiptFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Dispatchers are resolved first because the holder is built from the main dispatcher's
        // immediate dispatcher.
        val dispatchers = scope.get<AppDispatchers>()
        val dispatcher = dispatchers.mainDispatcher
        return CoroutineScopeHolder(dispatcher.immediate)
    }
}
