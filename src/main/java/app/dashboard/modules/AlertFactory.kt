/*
 * Builds a DeactivateSurveyAnalytics for Koin, resolving its single constructor argument from the
 * calling scope by the parameter's inferred type.
 */
package app.dashboard.modules

import app.account.deactivation2.DeactivateSurveyAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AlertFactory : Function2<Scope, DefinitionParameters, DeactivateSurveyAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeactivateSurveyAnalytics =
        DeactivateSurveyAnalytics(p1.get())
}
