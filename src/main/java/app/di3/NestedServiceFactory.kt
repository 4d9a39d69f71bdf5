/*
 * Constructs a TransponderOptionStore with no arguments; neither the Koin scope nor parameters are
 * read.
 */
package app.di3

import app.toll.transponder.TransponderOptionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val nestedServiceFactory: (Scope, id: DefinitionParameters) -> TransponderOptionStore
get() = { _, _ -> TransponderOptionStore() }
