package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.onboarding.model.SignUpAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds the analytics from the scope's TrackerDispatcher and ignores any
 * parameters.
 */
object SettingsDefinition : (Scope, ParametersHolder) -> SignUpAnalytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignUpAnalytics {
        return SignUpAnalytics(
            scope.get<TrackerDispatcher>(),
        )
    }
}
