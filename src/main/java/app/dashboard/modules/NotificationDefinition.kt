/*
 * Koin definition that builds OnboardingAnalytics from the scope's TrackerDispatcher and the first
 * definition parameter. Callers must therefore pass that parameter when resolving.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.onboarding2.OnboardingAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationDefinition : (Scope, DefinitionParameters) -> OnboardingAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnboardingAnalytics {
        return OnboardingAnalytics(
            scope.get<TrackerDispatcher>(), parameters.component1()
        )
    }
}
