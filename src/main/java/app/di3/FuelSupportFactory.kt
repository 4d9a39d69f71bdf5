package app.di3

import app.tolls.TollDatabaseUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new TollDatabaseUpdater; params are ignored.
 */
object FuelSupportFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return TollDatabaseUpdater()
    }
}
