package app.di3

import app.bralanix.network.ApiClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Argument-free construction; the DefinitionParameters passed by Koin is never read.
 */
val secondaryClientFactory: (Scope, id: DefinitionParameters) -> ApiClient
get() = { _, _ -> ApiClient() }
