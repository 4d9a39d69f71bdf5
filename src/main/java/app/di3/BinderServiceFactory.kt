/*
 * Builds a FlowTollsRepository from one dependency resolved out of the Koin scope by type.
 */
package app.di3

import app.tolls.FlowTollsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val binderServiceFactory: (Scope, id: DefinitionParameters) -> FlowTollsRepository
get() = { s, _ -> FlowTollsRepository(s.get()) }
