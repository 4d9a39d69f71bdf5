/*
 * Creates AppLaunchAnalytics for Koin from one dependency, which the given scope resolves by the
 * constructor parameter's type.
 */
package app.dashboard.modules

import splash.AppLaunchAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CatalogFactory : Function2<Scope, DefinitionParameters, AppLaunchAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppLaunchAnalytics =
        AppLaunchAnalytics(
            p1.get()
        )
}
