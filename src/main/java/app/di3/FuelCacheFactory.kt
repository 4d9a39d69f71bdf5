package app.di3

import app.auth.GeofenceEventLogger
import app.callback.CallbackQueue
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FuelCacheFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The logger receives whatever CallbackQueue the scope resolves, not one built here.
        return GeofenceEventLogger(scope.get<CallbackQueue>())
    }
}
