package app.di3

import app.tolls.FlowTollsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor argument resolves by type; unmatched types make get() throw.
 */
val binderServiceFactory: (Scope, id: ParametersHolder) -> FlowTollsRepository
get() = { s, _ -> FlowTollsRepository(s.get()) }
