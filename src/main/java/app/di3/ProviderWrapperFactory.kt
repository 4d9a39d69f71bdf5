/*
 * Builds a RegionsVisitsRegistry from one dependency resolved from the Koin scope by type.
 */
package app.di3

import j.a.a.v1.regions.RegionsVisitsRegistry
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val providerWrapperFactory: (Scope, id: DefinitionParameters) -> RegionsVisitsRegistry
get() = { s, _ -> RegionsVisitsRegistry(s.get()) }
