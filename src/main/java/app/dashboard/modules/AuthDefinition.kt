/*
 * Koin definition that wraps the scope's TrackerDispatcher in AuthProviderAnalytics. Parameters
 * are ignored, and resolution fails if no dispatcher is bound.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.auth.analytics.AuthProviderAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthDefinition : (Scope, DefinitionParameters) -> AuthProviderAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthProviderAnalytics {
        return AuthProviderAnalytics(
            scope.get<TrackerDispatcher>(),
        )
    }
}
