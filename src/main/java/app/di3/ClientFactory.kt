/*
 * Constructs an HttpClientImpl with no arguments; neither scope nor parameters are read.
 */
package app.di3

import app.bralanix.network.HttpClientImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val clientFactory: (Scope, id: DefinitionParameters) -> HttpClientImpl
get() = { _, _ -> HttpClientImpl() }
