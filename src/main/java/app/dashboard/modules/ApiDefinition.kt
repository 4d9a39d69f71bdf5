/*
 * Koin definition that builds an OverlayHolder from the caller's first definition parameter and
 * ignores the scope.
 */
package app.dashboard.modules

import app.coverage.OverlayHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiDefinition : (Scope, DefinitionParameters) -> OverlayHolder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OverlayHolder {
        return OverlayHolder(
            parameters.component1(),
        )
    }
}
