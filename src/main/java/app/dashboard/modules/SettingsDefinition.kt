/*
 * Koin definition that wraps the scope's TrackerDispatcher in SignUpAnalytics. Definition
 * parameters are ignored, so only the scope binding matters.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.onboarding.model.SignUpAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsDefinition : (Scope, DefinitionParameters) -> SignUpAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpAnalytics {
        return SignUpAnalytics(
            scope.get<TrackerDispatcher>(),
        )
    }
}
