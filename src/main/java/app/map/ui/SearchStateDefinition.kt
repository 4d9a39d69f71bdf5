/*
 * Koin definition that builds a new FuelAndBrandOptions; registered with single, so one instance
 * is shared.
 */
package app.map.ui

import app.dashboard.filter.fuel.FuelAndBrandOptions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchStateDefinition : (Scope, DefinitionParameters) -> FuelAndBrandOptions {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = FuelAndBrandOptions()
}
