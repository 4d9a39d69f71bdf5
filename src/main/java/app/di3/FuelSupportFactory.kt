/*
 * Koin definition that returns a fresh TollDatabaseUpdater, reading nothing from the scope or the
 * definition parameters.
 */
package app.di3

import app.tolls.TollDatabaseUpdater
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelSupportFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return TollDatabaseUpdater()
    }
}
