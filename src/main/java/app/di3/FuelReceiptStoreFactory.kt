/*
 * Koin definition that creates an AndroidDistanceCalculator with no dependencies, ignoring both
 * the scope and the definition parameters.
 */
package app.di3

import app.location.geo.impl.AndroidDistanceCalculator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FuelReceiptStoreFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return AndroidDistanceCalculator()
    }
}
