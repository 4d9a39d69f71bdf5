/*
 * Produces an OnboardingAnalytics for Koin, looking up its only constructor dependency in the
 * calling scope by the parameter's type.
 */
package app.dashboard.modules

import app.onboarding.analytics.OnboardingAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationFactory : Function2<Scope, DefinitionParameters, OnboardingAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): OnboardingAnalytics =
        OnboardingAnalytics(p1.get())
}
