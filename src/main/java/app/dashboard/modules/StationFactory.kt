/*
 * Supplies Koin with a ProfileResultAnalytics, pulling its one constructor dependency from the
 * calling scope by the parameter's declared type.
 */
package app.dashboard.modules

import app.facebook.profile.analytics.ProfileResultAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StationFactory : Function2<Scope, DefinitionParameters, ProfileResultAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfileResultAnalytics =
        ProfileResultAnalytics(p1.get())
}
