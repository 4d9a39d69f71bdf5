/*
 * Koin definition that wraps the scope's TrackerDispatcher in SignInAnalytics. Parameters are
 * ignored, so the result depends only on scope bindings.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.signin.analytics.SignInAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CarDefinition : (Scope, DefinitionParameters) -> SignInAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignInAnalytics {
        return SignInAnalytics(
            scope.get<TrackerDispatcher>(),
        )
    }
}
