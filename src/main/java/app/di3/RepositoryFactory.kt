/*
 * Builds a TollsAnalytics from one dependency resolved from the Koin scope by type.
 */
package app.di3

import j.a.a.v1.tolls.TollsAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val repositoryFactory: (Scope, id: DefinitionParameters) -> TollsAnalytics
get() = { s, _ -> TollsAnalytics(s.get()) }
