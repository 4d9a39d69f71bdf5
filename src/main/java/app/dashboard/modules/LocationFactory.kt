/*
 * Supplies Koin with a ScannedTollAnalytics instance and fetches its single constructor dependency
 * from the requesting scope by inferred type.
 */
package app.dashboard.modules

import app.bralanix.analytics.ScannedTollAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocationFactory : Function2<Scope, DefinitionParameters, ScannedTollAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ScannedTollAnalytics =
        ScannedTollAnalytics(p1.get())
}
