package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.auth.analytics.AuthProviderAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds the analytics from the scope's TrackerDispatcher and ignores any
 * parameters.
 */
object AuthDefinition : (Scope, ParametersHolder) -> AuthProviderAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthProviderAnalytics {
        return AuthProviderAnalytics(
            scope.get<TrackerDispatcher>(),
        )
    }
}
