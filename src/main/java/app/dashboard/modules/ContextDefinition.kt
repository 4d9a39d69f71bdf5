package app.dashboard.modules

import app.region.nav.SupportedRegionsNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built only from the first injected parameter, which the caller must supply.
 */
object ContextDefinition : (Scope, ParametersHolder) -> SupportedRegionsNavigator {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SupportedRegionsNavigator {
        return SupportedRegionsNavigator(
            parameters.component1(),
        )
    }
}
