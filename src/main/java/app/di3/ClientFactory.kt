package app.di3

import app.bralanix.network.HttpClientImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each invocation constructs a client; sharing depends on the Koin definition kind.
 */
val clientFactory: (Scope, id: ParametersHolder) -> HttpClientImpl
get() = { _, _ -> HttpClientImpl() }
