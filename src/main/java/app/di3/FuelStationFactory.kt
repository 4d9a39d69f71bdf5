/*
 * Koin definition that creates a new FuelStationLocalSource with no dependencies; scope and
 * parameters go unused.
 */
package app.di3

import app.geofence.update.FuelStationLocalSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelStationFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return FuelStationLocalSource()
    }
}
