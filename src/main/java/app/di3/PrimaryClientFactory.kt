/*
 * Constructs a CacheClient with no arguments, reading neither scope nor parameters.
 */
package app.di3

import app.bralanix.network.CacheClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val primaryClientFactory: (Scope, id: DefinitionParameters) -> CacheClient
get() = { _, _ -> CacheClient() }
