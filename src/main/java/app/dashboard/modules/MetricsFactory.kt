/*
 * Creates ProfileAnalytics for Koin, resolving its one constructor argument from the given scope
 * by the parameter's type.
 */
package app.dashboard.modules

import app.user.profile.ProfileAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MetricsFactory : Function2<Scope, DefinitionParameters, ProfileAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfileAnalytics =
        ProfileAnalytics(p1.get())
}
