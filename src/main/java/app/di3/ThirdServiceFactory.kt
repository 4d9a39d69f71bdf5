/*
 * Constructs a TollCountChecker with no arguments; scope and parameters are not read.
 */
package app.di3

import app.tolls.TollCountChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val thirdServiceFactory: (Scope, id: DefinitionParameters) -> TollCountChecker
get() = { _, _ -> TollCountChecker() }
