/*
 * Koin definition that wraps the TollCountChecker resolved from the scope in a new
 * TollListVersionChecker; definition parameters are ignored.
 */
package app.di3

import app.tolls.TollCountChecker
import app.toll.sync.TollListVersionChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelReceiptViewFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return TollListVersionChecker(scope.get<TollCountChecker>())
    }
}
