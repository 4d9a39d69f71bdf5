/*
 * Constructs a DefaultAppDispatchers, a type from this same package, with no arguments.
 */
package app.di3

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val defaultServiceFactory: (Scope, id: DefinitionParameters) -> DefaultAppDispatchers
get() = { _, _ -> DefaultAppDispatchers() }
