/*
 * Builds an AnalyticsHolder from one dependency the Koin scope resolves by type.
 */
package app.di3

import app.dashboard.analytics.AnalyticsHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val routeFactory: (Scope, id: DefinitionParameters) -> AnalyticsHolder
get() = { s, _ -> AnalyticsHolder(s.get()) }
