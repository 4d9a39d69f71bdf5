package app.di3

import app.dashboard.analytics.AnalyticsHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps one scope-resolved dependency; injection parameters are ignored.
 */
val routeFactory: (Scope, id: ParametersHolder) -> AnalyticsHolder
get() = { s, _ -> AnalyticsHolder(s.get()) }
