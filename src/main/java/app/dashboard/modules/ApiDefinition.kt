package app.dashboard.modules

import app.coverage.OverlayHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built only from the first injected parameter, which the caller must supply.
 */
object ApiDefinition : (Scope, ParametersHolder) -> OverlayHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OverlayHolder {
        return OverlayHolder(
            parameters.component1(),
        )
    }
}
