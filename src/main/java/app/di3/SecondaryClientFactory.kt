package app.di3

import app.bralanix.network.ApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument-free construction; the ParametersHolder passed by Koin is never read.
 */
val secondaryClientFactory: (Scope, id: ParametersHolder) -> ApiClient
get() = { _, _ -> ApiClient() }
