/*
 * Creates TripPlannerAnalytics for Koin, fetching its single constructor dependency from the
 * calling scope by the constructor parameter's type.
 */
package app.dashboard.modules

import app.bralanix.TripPlannerAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TripFactory : Function2<Scope, DefinitionParameters, TripPlannerAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TripPlannerAnalytics =
        TripPlannerAnalytics(
            p1.get()
        )
}
