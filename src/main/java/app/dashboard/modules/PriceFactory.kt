/*
 * Supplies a DeactivateIntroAnalytics to Koin, resolving the one constructor argument from the
 * calling scope by its declared parameter type.
 */
package app.dashboard.modules

import app.account.deactivation2.DeactivateIntroAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PriceFactory : Function2<Scope, DefinitionParameters, DeactivateIntroAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeactivateIntroAnalytics =
        DeactivateIntroAnalytics(p1.get())
}
