package app.di3

import app.geofence.update.RunOnceFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every invocation yields a separate RunOnceFlag instance; params are unused.
 */
object FuelMapperFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RunOnceFlag()
    }
}
