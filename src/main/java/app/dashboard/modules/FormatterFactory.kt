/*
 * Supplies an AnalyticsFlusher to Koin, taking its single dependency from the requesting scope by
 * the constructor parameter's type.
 */
package app.dashboard.modules

import app.analytics.flush.AnalyticsFlusher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FormatterFactory : Function2<Scope, DefinitionParameters, AnalyticsFlusher> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AnalyticsFlusher =
        AnalyticsFlusher(p1.get())
}
