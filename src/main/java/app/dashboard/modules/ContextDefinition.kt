/*
 * Koin definition that builds a SupportedRegionsNavigator from the caller's first definition
 * parameter, without reading the scope.
 */
package app.dashboard.modules

import app.region.nav.SupportedRegionsNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextDefinition : (Scope, DefinitionParameters) -> SupportedRegionsNavigator {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SupportedRegionsNavigator {
        return SupportedRegionsNavigator(
            parameters.component1(),
        )
    }
}
