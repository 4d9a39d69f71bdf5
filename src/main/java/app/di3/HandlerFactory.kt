/*
 * Constructs a ConfigTextReader with no arguments, taking nothing from scope or parameters.
 */
package app.di3

import app.config.ConfigTextReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val handlerFactory: (Scope, id: DefinitionParameters) -> ConfigTextReader
get() = { s, _ -> ConfigTextReader() }
